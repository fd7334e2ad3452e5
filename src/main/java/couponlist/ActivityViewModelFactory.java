/*
 * Gets the activity's coupon view model through FragmentViewModelFactory.viewModel, so fragments
 * and activities share one creation path while each owner keeps its own stored model.
 */
package couponlist;

import androidx.lifecycle.ViewModelStoreOwner;

import couponfragment.FragmentViewModelFactory;

import factory.InstanceFactory;
import provider.InstanceProvider;

/** The activity's coupon view model, kept across its configuration changes. */
public final class ActivityViewModelFactory implements InstanceFactory {
    public final InstanceProvider activityProvider;
    public final InstanceProvider viewHelperProvider;

    public ActivityViewModelFactory(InstanceProvider activityProvider, InstanceProvider viewHelperProvider) {
        this.activityProvider = activityProvider;
        this.viewHelperProvider = viewHelperProvider;
    }

    @Override
    public final Object get() {
        // The activity must be a ViewModelStoreOwner; the view helper is drawn only if a new model
        // is created.
        return FragmentViewModelFactory.viewModel((ViewModelStoreOwner) activityProvider.get(), viewHelperProvider);
    }
}
