package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class R2 {
    public static final class string {
        public static final int stored_value_action = com.torlanix.R.string.stored_value_action;
    }
}
