package productres;

/** Resource ids of the app, read from its generated R. */
public final class DrawableRes2 {
    public static final int see_all = com.torlanix.R.drawable.see_all;
}
