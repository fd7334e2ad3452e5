/*
 * Reports each coupon code passed to track as an event through the static
 * AnalyticsHolder.trackEvent.
 */
package coupon;

import advertising.AnalyticsHolder;

import domain.CouponAnalytics;

import lazy.LazyValue;

public final class CouponAnalyticsTracker implements CouponAnalytics {
    @Override
    public final void track(final String code) {
        LazyValue instance = AnalyticsHolder.instance;
        AnalyticsHolder.Companion.getInstance();
        AnalyticsHolder.trackEvent(code);
    }
}
