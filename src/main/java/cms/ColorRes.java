package cms;

/** Resource ids of the app, read from its generated R. */
public final class ColorRes {
    public static final int cms_color_regularBlue = com.torlanix.R.color.cms_color_regularBlue;
    public static final int cms_text_default_color = com.torlanix.R.color.cms_text_default_color;
}
