/*
 * Factory that assembles a new CouponService on every get call from five providers: the coupon
 * repository, the local store, the status repository, an integer limit and a shared-preferences
 * store.
 */
package coupon3;

import com.torlanix.module.coupon.service.CouponRepository;
import com.torlanix.module.coupon.service.CouponService;

import cytero.CyteRoLocalStore;

import factory.InstanceFactory;

import app.main.SharedPrefsStore;

import provider.InstanceProvider;

public final class CouponServiceFactory implements InstanceFactory {
    public final InstanceProvider<SharedPrefsStore> clientProvider;
    public final InstanceProvider<Integer> limitProvider;
    public final InstanceProvider<CouponStatusRepository> repositoryProvider;
    public final InstanceProvider<CouponRepository> serviceProvider;
    public final InstanceProvider<CyteRoLocalStore> storeProvider;

    /**
     * The raw-typed parameters are stored unchecked into typed fields, so a provider yielding the
     * wrong type fails only when get runs, with ClassCastException. The repository provider must
     * be a StatusRepositoryFactory.
     */
    public CouponServiceFactory(InstanceProvider serviceProvider, InstanceProvider storeProvider, StatusRepositoryFactory repositoryProvider, InstanceProvider limitProvider, InstanceProvider clientProvider) {
        this.serviceProvider = serviceProvider;
        this.storeProvider = storeProvider;
        this.repositoryProvider = repositoryProvider;
        this.limitProvider = limitProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        // intValue unboxes the limit, so a null from limitProvider throws NullPointerException
        // here.
        return new CouponService(this.serviceProvider.get(), this.storeProvider.get(), this.repositoryProvider.get(), this.limitProvider.get().intValue(), this.clientProvider.get());
    }
}
