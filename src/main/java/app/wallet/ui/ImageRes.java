package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class ImageRes {
    public static final int creditcard_input = com.torlanix.R.drawable.creditcard_input;
    public static final int empty_credit_card = com.torlanix.R.drawable.empty_credit_card;
    public static final int empty_qrcode = com.torlanix.R.drawable.empty_qrcode;
    public static final int icon_alert = com.torlanix.R.drawable.icon_alert;
    public static final int icon_common_close = com.torlanix.R.drawable.icon_common_close;
    public static final int icon_common_down_tiny = com.torlanix.R.drawable.icon_common_down_tiny;
    public static final int icon_common_edit = com.torlanix.R.drawable.icon_common_edit;
    public static final int icon_common_fill_select = com.torlanix.R.drawable.icon_common_fill_select;
    public static final int icon_common_right_tiny = com.torlanix.R.drawable.icon_common_right_tiny;
    public static final int icon_credit_card = com.torlanix.R.drawable.icon_credit_card;
    public static final int icon_jcb = com.torlanix.R.drawable.icon_jcb;
    public static final int icon_master = com.torlanix.R.drawable.icon_master;
    public static final int icon_notyet = com.torlanix.R.drawable.icon_notyet;
    public static final int icon_plus = com.torlanix.R.drawable.icon_plus;
    public static final int icon_reload = com.torlanix.R.drawable.icon_reload;
    public static final int icon_stored_value = com.torlanix.R.drawable.icon_stored_value;
    public static final int icon_unionpay = com.torlanix.R.drawable.icon_unionpay;
    public static final int icon_visa = com.torlanix.R.drawable.icon_visa;
    public static final int member_card_default = com.torlanix.R.drawable.member_card_default;
    public static final int pay_type_indicator = com.torlanix.R.drawable.pay_type_indicator;
}
