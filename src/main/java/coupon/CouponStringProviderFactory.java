/*
 * Supplies the API version string from ConfigProvider on each get. It throws NullPointerException
 * when the string is null, so a null never reaches the status repositories built from it.
 */
package coupon;

import com.torlanix.base.config.ConfigProvider;

public final class CouponStringProviderFactory implements fr.b_2<String> {
    public final CouponModule module;

    public CouponStringProviderFactory(CouponModule module) {
        this.module = module;
    }

    @Override
    public final String get() {
        String apiVersion = ConfigProvider.getApiVersion();
        if (apiVersion != null) {
            return apiVersion;
        } else {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
