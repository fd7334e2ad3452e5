/*
 * Builds a new CouponUsePresenter on each get(), taking its host, context, repository, coupon id,
 * store id, member token and service from seven providers in constructor order. Each get() queries
 * every provider again, so two presenters share an object only when a provider returns the same
 * one.
 */
package couponuse;

import android.content.Context;

import com.torlanix.module.coupon.service.CouponRepository;
import com.torlanix.module.coupon.service.CouponService;

import factory.InstanceFactory;
import provider.InstanceProvider;

public final class CouponUsePresenterFactory implements InstanceFactory {
    public final CouponUseModule module;
    public final InstanceProvider hostProvider;
    public final InstanceProvider contextProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider couponIdProvider;
    public final InstanceProvider storeIdProvider;
    public final InstanceProvider tokenProvider;
    public final InstanceProvider serviceProvider;

    public CouponUsePresenterFactory(CouponUseModule module, InstanceProvider hostProvider,
                                     InstanceProvider contextProvider, InstanceProvider repositoryProvider,
                                     InstanceProvider couponIdProvider, InstanceProvider storeIdProvider,
                                     InstanceProvider tokenProvider, InstanceProvider serviceProvider) {
        this.module = module;
        this.hostProvider = hostProvider;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.couponIdProvider = couponIdProvider;
        this.storeIdProvider = storeIdProvider;
        this.tokenProvider = tokenProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        // The ids are cast to boxed Long, so null passes through: the presenter then throws in
        // load, useOnline and transfer, which force the coupon id non-null, while a null storeId
        // is kept as is. A provider giving an Integer instead of a Long throws ClassCastException
        // here.
        return new CouponUsePresenter((CouponUseHost) hostProvider.get(), (Context) contextProvider.get(),
                (CouponRepository) repositoryProvider.get(), (Long) couponIdProvider.get(),
                (Long) storeIdProvider.get(), (String) tokenProvider.get(), (CouponService) serviceProvider.get());
    }
}
