package app.main;

/** Resource ids of the app, read from its generated R. */
public final class DrawableRes2 {
    public static final int default_member_card = com.torlanix.R.drawable.default_member_card;
    public static final int logo_nav = com.torlanix.R.drawable.logo_nav;
    public static final int shoplogo_brand = com.torlanix.R.drawable.shoplogo_brand;
}
