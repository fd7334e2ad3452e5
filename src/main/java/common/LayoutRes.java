package common;

/** Resource ids of the app, read from its generated R. */
public final class LayoutRes {
    public static final int fragment_web = com.torlanix.R.layout.fragment_web;
}
