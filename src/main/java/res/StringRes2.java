package res;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int cancel = com.torlanix.R.string.cancel;
    public static final int icon_common_back = com.torlanix.R.string.icon_common_back;
    public static final int icon_common_close = com.torlanix.R.string.icon_common_close;
    public static final int icon_common_right = com.torlanix.R.string.icon_common_right;
    public static final int move_to_fav_and_delete_item_dialog_title = com.torlanix.R.string.move_to_fav_and_delete_item_dialog_title;
    public static final int ok = com.torlanix.R.string.ok;
    public static final int shopping_cart_navi_to_home = com.torlanix.R.string.shopping_cart_navi_to_home;
}
