package res;

/** Resource ids of the app, read from its generated R. */
public final class Menus {
    public static final int close_menu = com.torlanix.R.menu.close_menu;
}
