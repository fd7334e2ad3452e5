package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class SR {
    public static final class strings {
        public static final int credit_card_manage_empty = com.torlanix.R.string.credit_card_manage_empty;
    }
}
