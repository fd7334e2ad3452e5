/*
 * Returns a new CouponAnalyticsTracker on every get; the use, list and fragment components receive
 * it through the parent's analyticsProvider.
 */
package coupon;

import domain.CouponAnalytics;

public final class CouponAnalyticsFactory implements fr.b_2<CouponAnalytics> {

    public final CouponModule module;

    public CouponAnalyticsFactory(CouponModule module) {
        this.module = module;
    }

    @Override
    public final CouponAnalytics get() {
        return new CouponAnalyticsTracker();
    }
}
