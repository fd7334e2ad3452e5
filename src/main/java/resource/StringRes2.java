package resource;

/** Resource ids of the app, read from its generated R. */
public final class StringRes2 {
    public static final int fa_activity = com.torlanix.R.string.fa_activity;
    public static final int fa_coupon_detail = com.torlanix.R.string.fa_coupon_detail;
    public static final int fa_custom_page = com.torlanix.R.string.fa_custom_page;
    public static final int fa_e_coupon_detail = com.torlanix.R.string.fa_e_coupon_detail;
    public static final int fa_sale_page = com.torlanix.R.string.fa_sale_page;
    public static final int fa_staff_board_detail = com.torlanix.R.string.fa_staff_board_detail;
    public static final int fa_staff_board_list = com.torlanix.R.string.fa_staff_board_list;
    public static final int fa_tag_category = com.torlanix.R.string.fa_tag_category;
}
