package na;

/** Resource ids of the app, read from its generated R. */
public final class IconFontStrings {
    public static final int icon_radio_selected = com.torlanix.R.string.icon_radio_selected;
    public static final int icon_radio_unselected = com.torlanix.R.string.icon_radio_unselected;
}
