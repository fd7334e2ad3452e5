/*
 * Factory that builds a new CouponStatusRepository on every get call, using the id string its
 * provider currently supplies.
 */
package coupon3;

import factory.InstanceFactory;

import provider.InstanceProvider;

public final class StatusRepositoryFactory implements InstanceFactory {
    public final InstanceProvider<String> idProvider;

    public StatusRepositoryFactory(InstanceProvider<String> idProvider) {
        this.idProvider = idProvider;
    }

    @Override
    public final Object get() {
        return new CouponStatusRepository(this.idProvider.get());
    }
}
