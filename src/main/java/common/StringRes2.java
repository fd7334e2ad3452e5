package common;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int content_des_loyalty_point_available_tab = com.torlanix.R.string.content_des_loyalty_point_available_tab;
    public static final int content_des_loyalty_point_record_tab = com.torlanix.R.string.content_des_loyalty_point_record_tab;
    public static final int ok = com.torlanix.R.string.ok;
    public static final int product_plus_exclude_cytero_discount = com.torlanix.R.string.product_plus_exclude_cytero_discount;
    public static final int product_plus_exclude_cytero_discount_selected = com.torlanix.R.string.product_plus_exclude_cytero_discount_selected;
}
