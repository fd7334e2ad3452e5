package baseresources;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int fa_brand_sale_page = com.torlanix.R.string.fa_brand_sale_page;
}
