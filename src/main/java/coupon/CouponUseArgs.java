/*
 * Mutable holder of the offline-use activity info and display data; the display data may stay
 * null.
 */
package coupon;

import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo;
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseDisplayData;

public final class CouponUseArgs {
    public CouponOfflineUseActivityInfo activityInfo;
    public CouponOfflineUseDisplayData displayData;
}
