package app.main;

/** Resource ids of the app, read from its generated R. */
public final class DrawableRes {
    public static final int bg_no_retail_store_search_result = com.torlanix.R.drawable.bg_no_retail_store_search_result;
    public static final int icon_location_navigate = com.torlanix.R.drawable.icon_location_navigate;
    public static final int icon_location_position = com.torlanix.R.drawable.icon_location_position;
}
