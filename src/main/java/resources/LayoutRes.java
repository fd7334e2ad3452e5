package resources;

/** Resource ids of the app, read from its generated R. */
public final class LayoutRes {
    public static final int product_card_v2_grid = com.torlanix.R.layout.product_card_v2_grid;
    public static final int product_card_v2_list = com.torlanix.R.layout.product_card_v2_list;
}
