package app.main;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int alert_root_error_message = com.torlanix.R.string.alert_root_error_message;
    public static final int alert_usb_debugging_error_message = com.torlanix.R.string.alert_usb_debugging_error_message;
    public static final int announcement_announce = com.torlanix.R.string.announcement_announce;
    public static final int announcement_closeapp = com.torlanix.R.string.announcement_closeapp;
    public static final int employee_referral_code_binding_success_new_member = com.torlanix.R.string.employee_referral_code_binding_success_new_member;
    public static final int employee_referral_code_member_already_bounded = com.torlanix.R.string.employee_referral_code_member_already_bounded;
    public static final int force_logout_confirm = com.torlanix.R.string.force_logout_confirm;
    public static final int leaving_app = com.torlanix.R.string.leaving_app;
    public static final int location_permission_snackbar_allow_position_info = com.torlanix.R.string.location_permission_snackbar_allow_position_info;
    public static final int member_loyalty_point_dialog_back_btn = com.torlanix.R.string.member_loyalty_point_dialog_back_btn;
    public static final int member_loyalty_point_dialog_error = com.torlanix.R.string.member_loyalty_point_dialog_error;
    public static final int member_loyalty_point_dialog_reload_btn = com.torlanix.R.string.member_loyalty_point_dialog_reload_btn;
    public static final int member_loyalty_point_expire_date = com.torlanix.R.string.member_loyalty_point_expire_date;
    public static final int member_loyalty_point_no_expire_point = com.torlanix.R.string.member_loyalty_point_no_expire_point;
    public static final int member_loyalty_point_permanent_validity = com.torlanix.R.string.member_loyalty_point_permanent_validity;
    public static final int member_loyalty_point_transaction_empty = com.torlanix.R.string.member_loyalty_point_transaction_empty;
    public static final int member_loyalty_point_valid_point_empty = com.torlanix.R.string.member_loyalty_point_valid_point_empty;
    public static final int member_zone_connection_check_status = com.torlanix.R.string.member_zone_connection_check_status;
    public static final int member_zone_connection_unstable = com.torlanix.R.string.member_zone_connection_unstable;
    public static final int member_zone_delete_photo_fail = com.torlanix.R.string.member_zone_delete_photo_fail;
    public static final int member_zone_delete_photo_success = com.torlanix.R.string.member_zone_delete_photo_success;
    public static final int notice = com.torlanix.R.string.notice;
    public static final int ok = com.torlanix.R.string.ok;
    public static final int cancel = com.torlanix.R.string.cancel;
    public static final int app_update_message = com.torlanix.R.string.app_update_message;
    public static final int app_update_confirm = com.torlanix.R.string.app_update_confirm;
    public static final int quick_checkout_info_popup_checkout_hint = com.torlanix.R.string.quick_checkout_info_popup_checkout_hint;
    public static final int quick_checkout_info_popup_checkout_hint_notification = com.torlanix.R.string.quick_checkout_info_popup_checkout_hint_notification;
    public static final int quick_checkout_info_popup_checkout_hint_sms = com.torlanix.R.string.quick_checkout_info_popup_checkout_hint_sms;
    public static final int quick_checkout_info_popup_gift_tag = com.torlanix.R.string.quick_checkout_info_popup_gift_tag;
    public static final int quick_checkout_info_popup_product_count = com.torlanix.R.string.quick_checkout_info_popup_product_count;
    public static final int quick_checkout_reach_price_free_gift_match_condition = com.torlanix.R.string.quick_checkout_reach_price_free_gift_match_condition;
    public static final int quick_checkout_reach_price_free_gift_non_match_condition = com.torlanix.R.string.quick_checkout_reach_price_free_gift_non_match_condition;
    public static final int referee_binding_succeed_title = com.torlanix.R.string.referee_binding_succeed_title;
    public static final int salepage_sale_out = com.torlanix.R.string.salepage_sale_out;
    public static final int shop_brand_o2o_app_not_install_download = com.torlanix.R.string.shop_brand_o2o_app_not_install_download;
    public static final int shop_closed = com.torlanix.R.string.shop_closed;
}
