package app;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int member_loyalty_point_order_number = com.torlanix.R.string.member_loyalty_point_order_number;
}
