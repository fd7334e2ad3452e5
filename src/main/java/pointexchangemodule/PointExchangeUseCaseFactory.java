/*
 * The providers are read on every get, not when the factory is made, so each get builds a new
 * PointExchangeUseCase from their current values.
 */
package pointexchangemodule;

import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;

import app.error.CompositeDisposableHelper;
import factory.InstanceFactory;
import pointexchange.PointExchangeUseCase;
import provider.InstanceProvider;

/** Makes the exchange list's use case from its activity, a new CouponService and the page's disposables. */
public final class PointExchangeUseCaseFactory implements InstanceFactory {
    public final InstanceProvider activityProvider;
    public final InstanceProvider serviceProvider;
    public final InstanceProvider navigatorProvider;

    public PointExchangeUseCaseFactory(InstanceProvider activityProvider, InstanceProvider serviceProvider,
                                       InstanceProvider navigatorProvider) {
        this.activityProvider = activityProvider;
        this.serviceProvider = serviceProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public final Object get() {
        // The order must match the constructor: activity, service, navigator. Two swapped
        // providers still compile, but the casts then throw ClassCastException at runtime.
        return new PointExchangeUseCase((CouponPointExchangeListActivity) activityProvider.get(),
                (CouponService) serviceProvider.get(), (CompositeDisposableHelper) navigatorProvider.get());
    }
}
