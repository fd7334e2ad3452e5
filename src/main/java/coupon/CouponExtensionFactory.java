/*
 * Returns a new CouponExtensionImpl on every get; CouponAppComponent exposes it as
 * extensionProvider.
 */
package coupon;

import domain.CouponExtension;

public final class CouponExtensionFactory implements fr.b_2<CouponExtension> {

    public final CouponModule module;

    public CouponExtensionFactory(CouponModule module) {
        this.module = module;
    }

    @Override
    public final CouponExtension get() {
        return new CouponExtensionImpl();
    }
}
