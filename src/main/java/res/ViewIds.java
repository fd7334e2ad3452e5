package res;

/** Resource ids of the app, read from its generated R. */
public final class ViewIds {
    public static final int action_view_close_icon = com.torlanix.R.id.action_view_close_icon;
}
