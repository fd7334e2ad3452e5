/*
 * Builds one CouponServiceRepository at construction. It is backed by a CouponServiceFactory that
 * draws on the parent's repository, local store, config and settings providers and on a status
 * repository factory over the parent's API version provider.
 */
package coupon;

import coupon3.CouponServiceFactory;
import coupon3.StatusRepositoryFactory;

import repository.CouponServiceRepository;

public final class CouponRepositoryComponent {

    public final CouponServiceRepository repository;

    public CouponRepositoryComponent(CouponAppComponent couponAppComponent) {
        this.repository = new CouponServiceRepository(
                new CouponServiceFactory(
                        couponAppComponent.serviceProvider,
                        couponAppComponent.dbProvider,
                        new StatusRepositoryFactory(couponAppComponent.stringProvider),
                        couponAppComponent.intProvider, couponAppComponent.settingsProvider));
    }

}
