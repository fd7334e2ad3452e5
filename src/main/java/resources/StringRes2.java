package resources;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int icon_common_right = com.torlanix.R.string.icon_common_right;
    public static final int push_scheme = com.torlanix.R.string.push_scheme;
    public static final int ref_scheme = com.torlanix.R.string.ref_scheme;
}
