package strings;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int content_des_hot_sale_rank_product_card = com.torlanix.R.string.content_des_hot_sale_rank_product_card;
}
