/*
 * Builds a new CouponUseHost on each get() from the activity, coupon analytics and member token
 * that its three providers give at that moment.
 */
package couponuse;

import android.app.Activity;

import domain.CouponAnalytics;

import factory.InstanceFactory;
import provider.InstanceProvider;

public final class CouponUseHostFactory implements InstanceFactory {
    public final CouponUseModule module;
    public final InstanceProvider activityProvider;
    public final InstanceProvider analyticsProvider;
    public final InstanceProvider tokenProvider;

    public CouponUseHostFactory(CouponUseModule module, InstanceProvider activityProvider,
                                InstanceProvider analyticsProvider, InstanceProvider tokenProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.analyticsProvider = analyticsProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        // The token may be null, since the host takes a nullable String; a provider giving a
        // non-String throws ClassCastException.
        return new CouponUseHost((Activity) activityProvider.get(), (CouponAnalytics) analyticsProvider.get(),
                (String) tokenProvider.get());
    }
}
