package common;

/** Resource ids of the app, read from its generated R. */
public final class ColorRes {
    public static final int black_100 = com.torlanix.R.color.black_100;
    public static final int black_900 = com.torlanix.R.color.black_900;
}
