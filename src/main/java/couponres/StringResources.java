package couponres;

/** Resource ids of the app, read from its generated R. */
public final class StringResources {
    public static final int coupon_store_selector_double_check_hint = com.torlanix.R.string.coupon_store_selector_double_check_hint;
    public static final int coupon_store_selector_double_check_hint_cancel = com.torlanix.R.string.coupon_store_selector_double_check_hint_cancel;
    public static final int coupon_store_selector_double_check_hint_confirm = com.torlanix.R.string.coupon_store_selector_double_check_hint_confirm;
    public static final int coupon_store_selector_success_dialog_use = com.torlanix.R.string.coupon_store_selector_success_dialog_use;
    public static final int coupon_store_selector_success_dialog_use_later = com.torlanix.R.string.coupon_store_selector_success_dialog_use_later;
    public static final int coupon_take_login_dialog_message = com.torlanix.R.string.coupon_take_login_dialog_message;
}
