package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int add_credit_card_entry = com.torlanix.R.string.add_credit_card_entry;
    public static final int back_interrupt_description = com.torlanix.R.string.back_interrupt_description;
    public static final int biometrics_decrypt_again = com.torlanix.R.string.biometrics_decrypt_again;
    public static final int biometrics_decrypt_fail_desc = com.torlanix.R.string.biometrics_decrypt_fail_desc;
    public static final int biometrics_decrypt_temp_fail_desc = com.torlanix.R.string.biometrics_decrypt_temp_fail_desc;
    public static final int biometrics_enter_passcode = com.torlanix.R.string.biometrics_enter_passcode;
    public static final int biometrics_fail_title = com.torlanix.R.string.biometrics_fail_title;
    public static final int confirm_to_pay_expiry_date = com.torlanix.R.string.confirm_to_pay_expiry_date;
    public static final int credit_card = com.torlanix.R.string.credit_card;
    public static final int credit_card_expired = com.torlanix.R.string.credit_card_expired;
    public static final int dialog_duplicated_detected_desc = com.torlanix.R.string.dialog_duplicated_detected_desc;
    public static final int direct_pay = com.torlanix.R.string.direct_pay;
    public static final int error_dialog_system_description = com.torlanix.R.string.error_dialog_system_description;
    public static final int error_token_abandoned = com.torlanix.R.string.error_token_abandoned;
    public static final int no_valid_transaction_method = com.torlanix.R.string.no_valid_transaction_method;
    public static final int pay_title = com.torlanix.R.string.pay_title;
    public static final int stored_value_action = com.torlanix.R.string.stored_value_action;
    public static final int stored_value_amount = com.torlanix.R.string.stored_value_amount;
}
