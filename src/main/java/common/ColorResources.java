package common;

/** Resource ids of the app, read from its generated R. */
public final class ColorResources {
    public static final int bg_common_pullrefresh = com.torlanix.R.color.bg_common_pullrefresh;
    public static final int default_main_theme_color = com.torlanix.R.color.default_main_theme_color;
    public static final int default_sub_theme_color = com.torlanix.R.color.default_sub_theme_color;
}
