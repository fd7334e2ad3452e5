package productres;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int see_all_add_ons = com.torlanix.R.string.see_all_add_ons;
}
