/*
 * Makes a new CouponListPresenter on each get(), for the activity its provider gives.
 */
package couponlist;

import android.app.Activity;

import listpresenter.CouponListPresenter;

import factory.InstanceFactory;
import provider.InstanceProvider;

public final class ListPresenterFactory implements InstanceFactory {
    public final InstanceProvider activityProvider;

    public ListPresenterFactory(InstanceProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public final Object get() {
        // Throws ClassCastException when the provider gives something other than an Activity.
        return new CouponListPresenter((Activity) activityProvider.get());
    }
}
