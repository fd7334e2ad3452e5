package app.main;

/** Resource ids of the app, read from its generated R. */
public final class StringRes {
    public static final int brivanor_setting_registration_birthday_warning_text = com.torlanix.R.string.brivanor_setting_registration_birthday_warning_text;
    public static final int btn_label_soldout = com.torlanix.R.string.btn_label_soldout;
    public static final int data_error = com.torlanix.R.string.data_error;
    public static final int debug_cms_color_lock = com.torlanix.R.string.debug_cms_color_lock;
    public static final int member_zone_birthday_change_content = com.torlanix.R.string.member_zone_birthday_change_content;
    public static final int member_zone_birthday_change_title = com.torlanix.R.string.member_zone_birthday_change_title;
    public static final int ok = com.torlanix.R.string.ok;
    public static final int salepage_not_available = com.torlanix.R.string.salepage_not_available;
    public static final int salepage_not_start = com.torlanix.R.string.salepage_not_start;
    public static final int share_to_buy_dialog_title = com.torlanix.R.string.share_to_buy_dialog_title;
    public static final int shop_home_page_config = com.torlanix.R.string.shop_home_page_config;
    public static final int store_stock_no_result = com.torlanix.R.string.store_stock_no_result;
    public static final int toast_favorite_add_success = com.torlanix.R.string.toast_favorite_add_success;
}
