/*
 * Mutable holder of a coupon screen's activity, boxed store and coupon ids, and token.
 */
package coupon;

import android.app.Activity;

public final class CouponArgs {
    public Activity activity;
    public Long storeId;
    public Long couponId;
    public String token;
}
