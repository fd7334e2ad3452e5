package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class StringRes {
    public static final int credit_card_expired = com.torlanix.R.string.credit_card_expired;
    public static final int dialog_desc_feature_error = com.torlanix.R.string.dialog_desc_feature_error;
    public static final int dialog_desc_method_error = com.torlanix.R.string.dialog_desc_method_error;
    public static final int dialog_no_credit_card_desc = com.torlanix.R.string.dialog_no_credit_card_desc;
    public static final int dialog_no_credit_card_title = com.torlanix.R.string.dialog_no_credit_card_title;
    public static final int dialog_qr_code_error_desc = com.torlanix.R.string.dialog_qr_code_error_desc;
    public static final int dialog_qr_code_error_title = com.torlanix.R.string.dialog_qr_code_error_title;
    public static final int dialog_return = com.torlanix.R.string.dialog_return;
    public static final int dialog_transaction_verfiy_error_desc = com.torlanix.R.string.dialog_transaction_verfiy_error_desc;
    public static final int empty_credit_card_code = com.torlanix.R.string.empty_credit_card_code;
    public static final int empty_stored_value_code = com.torlanix.R.string.empty_stored_value_code;
    public static final int error_dialog_system_description = com.torlanix.R.string.error_dialog_system_description;
    public static final int passcode_enter_error = com.torlanix.R.string.passcode_enter_error;
    public static final int pay_offline_add_credit_card = com.torlanix.R.string.pay_offline_add_credit_card;
    public static final int pay_offline_carrier_not_set = com.torlanix.R.string.pay_offline_carrier_not_set;
    public static final int pay_offline_carrier_title = com.torlanix.R.string.pay_offline_carrier_title;
    public static final int pay_offline_code_expired_desc = com.torlanix.R.string.pay_offline_code_expired_desc;
    public static final int pay_offline_code_expired_title = com.torlanix.R.string.pay_offline_code_expired_title;
    public static final int pay_offline_coupon_entry = com.torlanix.R.string.pay_offline_coupon_entry;
    public static final int pay_offline_instalment_desc = com.torlanix.R.string.pay_offline_instalment_desc;
    public static final int pay_offline_instalment_entry = com.torlanix.R.string.pay_offline_instalment_entry;
    public static final int pay_offline_no_credit_card = com.torlanix.R.string.pay_offline_no_credit_card;
    public static final int pay_offline_refresh_code = com.torlanix.R.string.pay_offline_refresh_code;
    public static final int pay_offline_stored_value_amount = com.torlanix.R.string.pay_offline_stored_value_amount;
    public static final int pay_offline_stored_value_entry = com.torlanix.R.string.pay_offline_stored_value_entry;
    public static final int pay_offline_type_credit_card = com.torlanix.R.string.pay_offline_type_credit_card;
    public static final int pay_offline_type_stored_value = com.torlanix.R.string.pay_offline_type_stored_value;
    public static final int stop_before_transaction_completed = com.torlanix.R.string.stop_before_transaction_completed;
}
