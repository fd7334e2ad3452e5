package main;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int member_loyalty_point_invalid_date = com.torlanix.R.string.member_loyalty_point_invalid_date;
    public static final int member_loyalty_point_permanent_validity = com.torlanix.R.string.member_loyalty_point_permanent_validity;
    public static final int member_loyalty_point_recording = com.torlanix.R.string.member_loyalty_point_recording;
    public static final int member_loyalty_point_valid_point = com.torlanix.R.string.member_loyalty_point_valid_point;
}
