/*
 * Resolves the coupon view model of a ViewModelStoreOwner, here the fragment: each get() takes the
 * owner from its provider, and the shared static viewModel method, which ActivityViewModelFactory
 * also calls, looks the model up in that owner's store.
 */
package couponfragment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import couponview.CouponViewModel;
import domain.CouponViewHelper;

import factory.InstanceFactory;
import provider.InstanceProvider;

/** The fragment's coupon view model, kept across its configuration changes. */
public final class FragmentViewModelFactory implements InstanceFactory {
    public final InstanceProvider fragmentProvider;
    public final InstanceProvider viewHelperProvider;

    public FragmentViewModelFactory(InstanceProvider fragmentProvider, InstanceProvider viewHelperProvider) {
        this.fragmentProvider = fragmentProvider;
        this.viewHelperProvider = viewHelperProvider;
    }

    @Override
    public final Object get() {
        return viewModel((ViewModelStoreOwner) fragmentProvider.get(), viewHelperProvider);
    }

    /** The owner's coupon view model; a new one takes the view helper [viewHelperProvider] gives. */
    public static CouponViewModel viewModel(ViewModelStoreOwner owner, InstanceProvider viewHelperProvider) {
        // ViewModelProvider calls create only when the owner's store has no CouponViewModel yet,
        // so the helper provider is queried just then; later lookups on the same owner return the
        // stored instance.
        return new ViewModelProvider(owner, new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (T) new CouponViewModel((CouponViewHelper) viewHelperProvider.get());
            }
        }).get(CouponViewModel.class);
    }
}
