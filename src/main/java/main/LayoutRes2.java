package main;

/** Resource ids of the app, read from its generated R. */
public final class LayoutRes2 {
    public static final int content_holder = com.torlanix.R.layout.content_holder;
    public static final int member_loyalty_point_expire_date_viewholder = com.torlanix.R.layout.member_loyalty_point_expire_date_viewholder;
    public static final int member_loyalty_point_transaction_footer = com.torlanix.R.layout.member_loyalty_point_transaction_footer;
    public static final int member_loyalty_point_transaction_viewholder = com.torlanix.R.layout.member_loyalty_point_transaction_viewholder;
    public static final int view_pull_to_refresh_recycler_view = com.torlanix.R.layout.view_pull_to_refresh_recycler_view;
}
