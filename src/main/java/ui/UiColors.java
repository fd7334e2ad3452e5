package ui;

/** Resource ids of the app, read from its generated R. */
public final class UiColors {
    public static final int ui_default = com.torlanix.R.color.ui_default;
}
