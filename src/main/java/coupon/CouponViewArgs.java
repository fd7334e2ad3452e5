/*
 * Mutable holder of a coupon view's token, boxed coupon and store ids, lifecycle and
 * view-model-store owners, and navigator.
 */
package coupon;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.error.CompositeDisposableHelper;

public final class CouponViewArgs {
    public String token;
    public Long couponId;
    public Long storeId;
    public LifecycleOwner lifecycleOwner;
    public ViewModelStoreOwner viewModelStoreOwner;
    public CompositeDisposableHelper navigator;
}
