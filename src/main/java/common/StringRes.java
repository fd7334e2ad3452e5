package common;

/** Resource ids of the app, read from its generated R. */
public final class StringRes {
    public static final int add_credit_card_title = com.torlanix.R.string.add_credit_card_title;
    public static final int dialog_desc_no_stored_card = com.torlanix.R.string.dialog_desc_no_stored_card;
    public static final int ok = com.torlanix.R.string.ok;
    public static final int open_instalment_title = com.torlanix.R.string.open_instalment_title;
    public static final int pay_offline_refresh_carrier_code = com.torlanix.R.string.pay_offline_refresh_carrier_code;
}
