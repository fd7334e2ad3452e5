package ui;

/** Resource ids of the app, read from its generated R. */
public final class UiLayouts {
    public static final int blur_notify_dialog_layout = com.torlanix.R.layout.blur_notify_dialog_layout;
}
