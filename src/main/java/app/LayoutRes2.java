package app;

/** Resource ids of the app, read from its generated R. */
public final class LayoutRes2 {
    public static final int staff_board_product_card_list = com.torlanix.R.layout.staff_board_product_card_list;
}
