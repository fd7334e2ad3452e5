/*
 * Supplies the CurrentUserInfoGateway singleton on each get, and throws NullPointerException when
 * getInstance returns null instead of passing null on. CouponAppComponent feeds this provider to
 * the repository factory.
 */
package coupon;

import core.CurrentUserInfoGateway;

public final class CouponNullCheckedProviderFactory implements fr.b_2<CurrentUserInfoGateway> {
    public final CouponModule module;

    public CouponNullCheckedProviderFactory(CouponModule module) {
        this.module = module;
    }

    @Override
    public final CurrentUserInfoGateway get() {
        CurrentUserInfoGateway currentUserInfoGateway = CurrentUserInfoGateway.getInstance();
        if (currentUserInfoGateway != null) {
            return currentUserInfoGateway;
        } else {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
