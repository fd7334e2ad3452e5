package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class DrawableRes {
    public static final int icon_device_mobile = com.torlanix.R.drawable.icon_device_mobile;
    public static final int icon_wallet_password = com.torlanix.R.drawable.icon_wallet_password;
}
