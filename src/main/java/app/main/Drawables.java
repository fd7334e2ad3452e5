package app.main;

/** Resource ids of the app, read from its generated R. */
public final class Drawables {
    public static final int default_member_card = com.torlanix.R.drawable.default_member_card;
}
