package app.main;

/** Resource ids of the app, read from its generated R. */
public final class LayoutRes {
    public static final int brivanor_common_item = com.torlanix.R.layout.brivanor_common_item;
    public static final int brivanor_dashboard_item = com.torlanix.R.layout.brivanor_dashboard_item;
    public static final int brivanor_member_setting_v2_item = com.torlanix.R.layout.brivanor_member_setting_v2_item;
    public static final int brivanor_simple_item = com.torlanix.R.layout.brivanor_simple_item;
    public static final int brivanor_small_card_item = com.torlanix.R.layout.brivanor_small_card_item;
    public static final int member_zone_big_member_card_item = com.torlanix.R.layout.member_zone_big_member_card_item;
    public static final int member_zone_loyalty_info_item = com.torlanix.R.layout.member_zone_loyalty_info_item;
    public static final int member_zone_trades_order_item = com.torlanix.R.layout.member_zone_trades_order_item;
}
