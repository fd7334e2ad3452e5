package app.wallet.ui;

/** Resource ids of the app, read from its generated R. */
public final class ColorRes {
    public static final int black_100 = com.torlanix.R.color.black_100;
    public static final int black_200 = com.torlanix.R.color.black_200;
    public static final int black_300 = com.torlanix.R.color.black_300;
    public static final int black_400 = com.torlanix.R.color.black_400;
    public static final int black_500 = com.torlanix.R.color.black_500;
    public static final int black_600 = com.torlanix.R.color.black_600;
    public static final int black_700 = com.torlanix.R.color.black_700;
    public static final int black_800 = com.torlanix.R.color.black_800;
    public static final int black_900 = com.torlanix.R.color.black_900;
    public static final int blue_100 = com.torlanix.R.color.blue_100;
    public static final int blue_400 = com.torlanix.R.color.blue_400;
    public static final int blue_500 = com.torlanix.R.color.blue_500;
    public static final int default_blue = com.torlanix.R.color.default_blue;
    public static final int neutral = com.torlanix.R.color.neutral;
    public static final int orange_500 = com.torlanix.R.color.orange_500;
    public static final int red_500 = com.torlanix.R.color.red_500;
}
