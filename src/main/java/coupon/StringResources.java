package coupon;

/** Resource ids of the app, read from its generated R. */
public final class StringResources {
    public static final int coupon_point_exchange_success_giftcoupon_checkdetail = com.torlanix.R.string.coupon_point_exchange_success_giftcoupon_checkdetail;
    public static final int coupon_point_exchange_success_giftcoupon_not_use = com.torlanix.R.string.coupon_point_exchange_success_giftcoupon_not_use;
    public static final int coupon_point_exchange_success_giftcoupon_use = com.torlanix.R.string.coupon_point_exchange_success_giftcoupon_use;
}
