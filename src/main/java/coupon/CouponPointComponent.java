/*
 * Builds the point-exchange screen's graph for one CouponPointExchangeListActivity. A
 * CouponServiceFactory is assembled from the parent's repository, local store, config and settings
 * providers, plus a status repository factory over the API version. The use case combines that
 * factory with the activity and navigator, and the presenter is built from the use case provider.
 */
package coupon;

import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;
import com.torlanix.module.coupon.ui.point.CouponPointExchangeViewModel;

import coupon3.CouponServiceFactory;
import coupon3.StatusRepositoryFactory;
import pointexchange.PointExchangePresenter;
import pointexchange.PointExchangeUseCase;
import pointexchangemodule.PointExchangePresenterFactory;
import pointexchangemodule.PointExchangeUseCaseFactory;
import pointexchangemodule.PointExchangeViewModelFactory;
import pointexchangemodule.WalletProviderFactory;

import app.error.CompositeDisposableHelper;

import wallet.ui.WalletProvider;

public final class CouponPointComponent {
    public final fr.c_2 activityProvider;

    public final CouponServiceFactory serviceProvider;

    public final kr.a_2<PointExchangeUseCase> useCaseProvider;

    public final kr.a_2<PointExchangePresenter> presenterProvider;

    public final kr.a_2<CouponPointExchangeViewModel> viewModelProvider;

    public final kr.a_2<WalletProvider> schedulerProvider;

    public CouponPointComponent(CouponAppComponent couponAppComponent, CouponPointExchangeListActivity activity,
                         CompositeDisposableHelper navigator) {
        this.activityProvider = fr.c_2.a(activity);
        kr.a_2<String> stringProvider = couponAppComponent.stringProvider;
        StatusRepositoryFactory statusRepositoryProvider = new StatusRepositoryFactory(stringProvider);
        // Held directly rather than passed through fr.a_2.a, unlike the other providers here.
        this.serviceProvider = new CouponServiceFactory(couponAppComponent.serviceProvider,
                couponAppComponent.dbProvider, statusRepositoryProvider, couponAppComponent.intProvider,
                couponAppComponent.settingsProvider);
        // The navigator reaches only the use case factory.
        fr.c_2 navigatorProvider = fr.c_2.a(navigator);
        this.useCaseProvider =
                fr.a_2.a(new PointExchangeUseCaseFactory(this.activityProvider, this.serviceProvider, navigatorProvider));
        // Must come after useCaseProvider is assigned, since the factory receives that field.
        this.presenterProvider = fr.a_2.a(new PointExchangePresenterFactory(this.useCaseProvider));
        this.viewModelProvider = fr.a_2.a(new PointExchangeViewModelFactory(this.activityProvider));
        // schedulerProvider yields a WalletProvider built from the activity provider.
        this.schedulerProvider = fr.a_2.a(new WalletProviderFactory(this.activityProvider, 0));
    }

}
