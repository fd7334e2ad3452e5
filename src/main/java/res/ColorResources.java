package res;

/** Resource ids of the app, read from its generated R. */
public final class ColorResources {
    public static final int cms_color_black = com.torlanix.R.color.cms_color_black;
    public static final int cms_color_regularRed = com.torlanix.R.color.cms_color_regularRed;
    public static final int default_sub_theme_color = com.torlanix.R.color.default_sub_theme_color;
    public static final int ui_default = com.torlanix.R.color.ui_default;
}
