package resources;

/** Resource ids of the app, read from its generated R. */
public final class IdRes {
    public static final int product_card_add_to_shopping_cart = com.torlanix.R.id.product_card_add_to_shopping_cart;
    public static final int product_card_fav_button = com.torlanix.R.id.product_card_fav_button;
    public static final int product_card_image = com.torlanix.R.id.product_card_image;
    public static final int product_card_price1 = com.torlanix.R.id.product_card_price1;
    public static final int product_card_price2 = com.torlanix.R.id.product_card_price2;
    public static final int product_card_price_label = com.torlanix.R.id.product_card_price_label;
    public static final int product_card_title = com.torlanix.R.id.product_card_title;
    public static final int sale_page_group_layout = com.torlanix.R.id.sale_page_group_layout;
}
