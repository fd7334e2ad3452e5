package cms;

/** Resource ids of the app, read from its generated R. */
public final class IconStringRes {
    public static final int icon_location_o = com.torlanix.R.string.icon_location_o;
}
