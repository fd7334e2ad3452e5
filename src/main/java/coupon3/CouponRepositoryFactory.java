/*
 * Provider-backed factory: each get call asks both providers for their current instances and
 * builds a new CouponRepository from them, so nothing is cached here.
 */
package coupon3;

import com.torlanix.module.coupon.service.CouponRepository;

import cytero.CyteRoLocalStore;

import factory.InstanceFactory;

import main.ApiClient;

import provider.InstanceProvider;

public final class CouponRepositoryFactory implements InstanceFactory {
    public final InstanceProvider<ApiClient> apiProvider;
    public final InstanceProvider<CyteRoLocalStore> storeProvider;

    public CouponRepositoryFactory(InstanceProvider<ApiClient> apiProvider, InstanceProvider<CyteRoLocalStore> storeProvider) {
        this.apiProvider = apiProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // The argument order matters: the API client comes first and the local store second.
        return new CouponRepository(this.apiProvider.get(), this.storeProvider.get());
    }
}
