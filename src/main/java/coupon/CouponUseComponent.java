/*
 * Builds the coupon-use screen's graph for one activity, coupon, store and token. The token
 * provider is shared by the CouponUseHost factory and the presenter factory. The presenter also
 * takes the host provider, the app context, the parent's repository, and a fresh
 * CouponServiceFactory built from the parent's providers.
 */
package coupon;

import android.app.Activity;

import couponuse.CouponUseHost;
import couponuse.CouponUseHostFactory;
import couponuse.CouponUseModule;
import couponuse.CouponUsePresenter;
import couponuse.CouponUsePresenterFactory;
import coupon3.CouponServiceFactory;
import coupon3.StatusRepositoryFactory;

public final class CouponUseComponent {

    public final fr.c_2 activityProvider;

    public final fr.c_2 tokenProvider;

    public final kr.a_2<CouponUseHost> useProvider;

    public final fr.c_2 couponIdProvider;

    public final kr.a_2<CouponUsePresenter> useServiceProvider;

    public CouponUseComponent(CouponAppComponent couponAppComponent, CouponUseModule module,
                       Activity activity, Long couponId, Long storeId, String token) {
        this.activityProvider = fr.c_2.a(activity);
        this.tokenProvider = fr.c_2.a(token);
        this.useProvider = fr.a_2.a(new CouponUseHostFactory(module, this.activityProvider,
                couponAppComponent.analyticsProvider, this.tokenProvider));
        this.couponIdProvider = fr.c_2.a(couponId);
        // Follows useProvider so the presenter factory receives an assigned host provider. The
        // store id is wrapped inline and not kept as a field.
        this.useServiceProvider =
                fr.a_2.a(new CouponUsePresenterFactory(module, this.useProvider,
                        couponAppComponent.contextProvider,
                        couponAppComponent.serviceProvider,
                        this.couponIdProvider,
                        fr.c_2.a(storeId),
                        this.tokenProvider,
                        new CouponServiceFactory(couponAppComponent.serviceProvider,
                                couponAppComponent.dbProvider,
                                new StatusRepositoryFactory(couponAppComponent.stringProvider),
                                couponAppComponent.intProvider,
                                couponAppComponent.settingsProvider)));
    }
}
