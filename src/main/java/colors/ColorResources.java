package colors;

/** Resource ids of the app, read from its generated R. */
public final class ColorResources {
    public static final int cms_color_regularRed = com.torlanix.R.color.cms_color_regularRed;
    public static final int cms_color_white = com.torlanix.R.color.cms_color_white;
    public static final int default_main_theme_color = com.torlanix.R.color.default_main_theme_color;
    public static final int default_sub_theme_color = com.torlanix.R.color.default_sub_theme_color;
    public static final int transparent = com.torlanix.R.color.transparent;
}
