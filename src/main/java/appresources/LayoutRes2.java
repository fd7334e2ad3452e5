package appresources;

/** Resource ids of the app, read from its generated R. */
public final class LayoutRes2 {
    public static final int brand_category_list_activity = com.torlanix.R.layout.brand_category_list_activity;
    public static final int salepage_list_product_filter_fragment = com.torlanix.R.layout.salepage_list_product_filter_fragment;
}
