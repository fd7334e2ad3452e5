/*
 * Returns a new CouponViewHelper on every get; the list and fragment view-model factories receive
 * it through the parent's viewHelperProvider.
 */
package coupon;

import domain.CouponViewHelper;

public final class CouponViewHelperFactory implements fr.b_2<CouponViewHelper> {

    public final CouponModule module;

    public CouponViewHelperFactory(CouponModule module) {
        this.module = module;
    }

    @Override
    public final CouponViewHelper get() {
        return new CouponViewHelper();
    }
}
