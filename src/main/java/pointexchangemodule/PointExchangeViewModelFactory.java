/*
 * Gets the exchange list view model from the activity's ViewModelStore, so the provider must yield
 * a ViewModelStoreOwner.
 */
package pointexchangemodule;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.torlanix.module.coupon.ui.point.CouponPointExchangeViewModel;

import factory.InstanceFactory;
import provider.InstanceProvider;

/** The activity's exchange list view model, kept across its configuration changes. */
public final class PointExchangeViewModelFactory implements InstanceFactory {
    public final InstanceProvider activityProvider;

    public PointExchangeViewModelFactory(InstanceProvider activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public final Object get() {
        // For one owner and class, ViewModelProvider returns the same instance until the owner's
        // store is cleared, so repeated gets share it.
        return new ViewModelProvider((ViewModelStoreOwner) activityProvider.get()).get(CouponPointExchangeViewModel.class);
    }
}
