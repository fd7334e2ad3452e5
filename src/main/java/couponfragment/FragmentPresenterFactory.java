/*
 * Builds a new CouponFragmentPresenter on each get(), from the fragment and coupon analytics its
 * two providers give at that moment.
 */
package couponfragment;

import androidx.fragment.app.Fragment;

import domain.CouponAnalytics;

import factory.InstanceFactory;
import provider.InstanceProvider;

public final class FragmentPresenterFactory implements InstanceFactory {
    public final InstanceProvider fragmentProvider;
    public final InstanceProvider analyticsProvider;

    public FragmentPresenterFactory(InstanceProvider fragmentProvider, InstanceProvider analyticsProvider) {
        this.fragmentProvider = fragmentProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public final Object get() {
        // Each cast throws ClassCastException if its provider gives another type.
        return new CouponFragmentPresenter((Fragment) fragmentProvider.get(), (CouponAnalytics) analyticsProvider.get());
    }
}
