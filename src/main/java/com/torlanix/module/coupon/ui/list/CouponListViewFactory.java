/*
 * Builds a new CouponListView on each get from what the four providers give at that moment. Two
 * gets therefore give two separate views.
 */
package com.torlanix.module.coupon.ui.list;

import android.app.Activity;

import com.torlanix.module.coupon.service.CouponRepository;

import domain.CouponAnalytics;

import factory.InstanceFactory;
import provider.InstanceProvider;

public final class CouponListViewFactory implements InstanceFactory {
    public final InstanceProvider activityProvider;
    public final InstanceProvider analyticsProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider paramsProvider;

    public CouponListViewFactory(InstanceProvider activityProvider, InstanceProvider analyticsProvider,
                                 InstanceProvider repositoryProvider, InstanceProvider paramsProvider) {
        this.activityProvider = activityProvider;
        this.analyticsProvider = analyticsProvider;
        this.repositoryProvider = repositoryProvider;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public final Object get() {
        // The casts expect an Activity, a CouponAnalytics, a CouponRepository and Params; a
        // provider giving another type fails here with a ClassCastException. The activity must
        // also be a LifecycleOwner for the list's claim-all confirm.
        return new CouponListView((Activity) activityProvider.get(), (CouponAnalytics) analyticsProvider.get(),
                (CouponRepository) repositoryProvider.get(), (CouponListView.Params) paramsProvider.get());
    }
}
