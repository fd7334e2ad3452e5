package tracking;

/** Resource ids of the app, read from its generated R. */
public final class TrackingStrings {
    public static final int ga_addshoppingcart_label = com.torlanix.R.string.ga_addshoppingcart_label;
    public static final int ga_addshoppingcart_nosku_action = com.torlanix.R.string.ga_addshoppingcart_nosku_action;
    public static final int ga_category_shoppingcart = com.torlanix.R.string.ga_category_shoppingcart;
    public static final int ga_data_action_favorite_remove_trace = com.torlanix.R.string.ga_data_action_favorite_remove_trace;
}
