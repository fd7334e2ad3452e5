package shoppingcart;

/** Resource ids of the app, read from its generated R. */
public final class LayoutRes {
    public static final int shoppingcart_loyalty_point_footer = com.torlanix.R.layout.shoppingcart_loyalty_point_footer;
    public static final int shoppingcart_loyalty_point_footer_check_box = com.torlanix.R.layout.shoppingcart_loyalty_point_footer_check_box;
    public static final int shoppingcart_loyalty_point_footer_input_box = com.torlanix.R.layout.shoppingcart_loyalty_point_footer_input_box;
    public static final int shoppingcart_regular_purchase_layout = com.torlanix.R.layout.shoppingcart_regular_purchase_layout;
    public static final int shoppingcart_saleitem_coupon_exclusion_item = com.torlanix.R.layout.shoppingcart_saleitem_coupon_exclusion_item;
}
