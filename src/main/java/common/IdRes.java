package common;

/** Resource ids of the app, read from its generated R. */
public final class IdRes {
    public static final int add_credit_card_toolbar = com.torlanix.R.id.add_credit_card_toolbar;
    public static final int webview = com.torlanix.R.id.webview;
}
