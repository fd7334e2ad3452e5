package app.main;

/** Resource ids of the app, read from its generated R. */
public final class Strings {
    public static final int member_card_manager_transfer_point_popup_message = com.torlanix.R.string.member_card_manager_transfer_point_popup_message;
    public static final int member_card_manager_transfer_point_popup_title = com.torlanix.R.string.member_card_manager_transfer_point_popup_title;
    public static final int notify_mark_all_read_done = com.torlanix.R.string.notify_mark_all_read_done;
}
