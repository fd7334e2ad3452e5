/*
 * Holds resource id constants for a sidebar card background and two theme entries.
 */
package app.main;

public final class DrawableRes3 {
    public static int bg_sidebar_card = 0x7f120001;
    public static int theme_json = 0x7f120005;
    public static int theme_json_old = 0x7f120006;
}
