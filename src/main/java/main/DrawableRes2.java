package main;

/** Resource ids of the app, read from its generated R. */
public final class DrawableRes2 {
    public static final int icon_header_navi_arrow_state = com.torlanix.R.drawable.icon_header_navi_arrow_state;
}
