package app.main;

/** Resource ids of the app, read from its generated R. */
public final class Layouts {
    public static final int member_card_point_transer_item = com.torlanix.R.layout.member_card_point_transer_item;
}
