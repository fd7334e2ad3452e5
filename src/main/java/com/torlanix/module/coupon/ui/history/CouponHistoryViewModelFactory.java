/*
 * Gives the history page its view model. It is fetched through a ViewModelProvider over the
 * activity, so a recreated activity gets the same instance, and the page's parameters are set on
 * it at each get.
 */
package com.torlanix.module.coupon.ui.history;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import factory.InstanceFactory;
import provider.InstanceProvider;

/** The activity's history view model, kept across its configuration changes, with the parameters it opened with. */
public final class CouponHistoryViewModelFactory implements InstanceFactory {
    public final InstanceProvider activityProvider;
    public final InstanceProvider paramsProvider;

    public CouponHistoryViewModelFactory(InstanceProvider activityProvider, InstanceProvider paramsProvider) {
        this.activityProvider = activityProvider;
        this.paramsProvider = paramsProvider;
    }

    @Override
    public final Object get() {
        CouponHistoryViewModel viewModel =
                new ViewModelProvider((ViewModelStoreOwner) activityProvider.get()).get(CouponHistoryViewModel.class);
        // Each get replaces the parameters of an earlier creation; load reads them and needs them
        // set.
        viewModel.setParams((CouponHistoryViewModel.Params) paramsProvider.get());
        return viewModel;
    }
}
