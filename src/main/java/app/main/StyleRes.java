/*
 * Holds int ids of style resources, one public static field per style, for use wherever the
 * platform takes a style id. The values are distinct and rise down the list. The fields are not
 * final, so a read returns whatever value is stored at that moment.
 */
package app.main;

public final class StyleRes {
    public static int Animation = 0x7f140002;
    public static int BackInStockTabButton = 0x7f140010;
    public static int CircleShapeAppearance = 0x7f140129;
    public static int DropDownListView_Torlanix = 0x7f140135;
    public static int LocationWizard_Coupon_Transparent = 0x7f14017a;
    public static int MainChannelTabText = 0x7f14017b;
    public static int NewOrderRadioButtonStyle = 0x7f14019f;
    /**
     * The bottom-sheet dialog style and its animation style have consecutive ids, right after
     * NewOrderRadioButtonStyle.
     */
    public static int TorlaNixBottomSheetDialogStyle = 0x7f1401a0;
    public static int TorlaNixBottomSheetDialogStyleAnimation = 0x7f1401a1;
    public static int NoAnimationTheme = 0x7f1401a2;
    public static int NonAllCapsText = 0x7f1401a3;
    public static int NormalSkuDialogAnimation = 0x7f1401a4;
    public static int NyProgressBar = 0x7f1401a5;
    public static int OrderRadioButtonStyle = 0x7f1401a7;
    public static int PayTypeTitle = 0x7f1401a8;
    public static int PopupMenu_Torlanix = 0x7f1401b7;
    public static int ProductSalePageContent = 0x7f1401b8;
    public static int RadioButtonGen = 0x7f1401be;
    public static int RewardGift_Detail_Toptext = 0x7f1401bf;
    /**
     * From RewardPointTime, the four reward point styles run one id apart.
     */
    public static int RewardPointTime = 0x7f1401c0;
    public static int RewardPoint_Bottom_Text = 0x7f1401c1;
    public static int RewardPoint_Bottom_Total_Point = 0x7f1401c2;
    public static int RewardPoint_pic = 0x7f1401c3;
    public static int SalePageLargeItemTextStyle = 0x7f1401d5;
    public static int SelectStoreViewPager = 0x7f1401d6;
    public static int ShareApp_app_name = 0x7f140215;
    public static int ShareApp_content = 0x7f140216;
    public static int SlidingTabLayout_Home = 0x7f140217;
    public static int Theme_TorlaNix = 0x7f1402fe;
    public static int TraceTabButton = 0x7f140374;
    public static int Widget_GifMoviewView = 0x7f1403cf;
    public static int activityTheme = 0x7f1404f4;
    /**
     * From memberpoint_point_style to the end of the list, all thirteen ids follow one another
     * without a gap.
     */
    public static int memberpoint_point_style = 0x7f140500;
    public static int memberpoint_title_style = 0x7f140501;
    /**
     * o2oStoreDetailSectionContent and the five o2o_txt styles take six consecutive ids.
     */
    public static int o2oStoreDetailSectionContent = 0x7f140502;
    public static int o2o_txt_bold_333_15_style = 0x7f140503;
    public static int o2o_txt_bold_666_15_style = 0x7f140504;
    public static int o2o_txt_bold_black_18_style = 0x7f140505;
    public static int o2o_txt_normal_333_13_style = 0x7f140506;
    public static int o2o_txt_normal_666_12_style = 0x7f140507;
    public static int product_deliver_pay_item = 0x7f140508;
    public static int product_deliver_pay_item_desc = 0x7f140509;
    public static int product_pager_viewpager_indicator_margin = 0x7f14050a;
    public static int referee_location_item = 0x7f14050b;
    public static int referee_location_item_title = 0x7f14050c;
}
