package ui;

/** Resource ids of the app, read from its generated R. */
public final class UiStrings {
    public static final int blur_notify_dialog_cancel_button = com.torlanix.R.string.blur_notify_dialog_cancel_button;
    public static final int blur_notify_dialog_login_button = com.torlanix.R.string.blur_notify_dialog_login_button;
}
