package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class Resources {
    public static final class color {
        public static final int black_100 = com.torlanix.R.color.black_100;
        public static final int black_200 = com.torlanix.R.color.black_200;
        public static final int black_300 = com.torlanix.R.color.black_300;
        public static final int black_500 = com.torlanix.R.color.black_500;
        public static final int black_600 = com.torlanix.R.color.black_600;
        public static final int black_900 = com.torlanix.R.color.black_900;
    }
    public static final class drawable {
        public static final int empty_qrcode = com.torlanix.R.drawable.empty_qrcode;
        public static final int icon_alert = com.torlanix.R.drawable.icon_alert;
        public static final int icon_reload = com.torlanix.R.drawable.icon_reload;
        public static final int member_card_default = com.torlanix.R.drawable.member_card_default;
    }
    public static final class string {
        public static final int empty_stored_value_code = com.torlanix.R.string.empty_stored_value_code;
        public static final int pay_offline_refresh_code = com.torlanix.R.string.pay_offline_refresh_code;
    }
}
