/*
 * Supplies the coupon config integer from ConfigProvider on each get; CouponAppComponent exposes
 * it as intProvider, which the coupon service factories consume.
 */
package coupon;

import com.torlanix.base.config.ConfigProvider;

public final class CouponConfigProviderFactory implements fr.b_2<Integer> {

    public final CouponModule module;

    public CouponConfigProviderFactory(CouponModule module) {
        this.module = module;
    }

    @Override
    public final Integer get() {
        return ConfigProvider.getCouponConfig();
    }
}
