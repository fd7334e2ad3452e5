package app.main;

/** Resource ids of the app, read from its generated R. */
public final class ViewIds {
    public static final int content_frame = com.torlanix.R.id.content_frame;
}
