package product;

/** Resource ids of the app, read from its generated R. */
public final class StringRes {
    public static final int product_related_category = com.torlanix.R.string.product_related_category;
}
