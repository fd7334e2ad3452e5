package shoppingcart;

/** Resource ids of the app, read from its generated R. */
public final class ViewIds {
    public static final int exclude_cytero_text = com.torlanix.R.id.exclude_cytero_text;
    public static final int regular_purchase_dropdown_text = com.torlanix.R.id.regular_purchase_dropdown_text;
    public static final int regular_purchase_dropdown_title = com.torlanix.R.id.regular_purchase_dropdown_title;
}
