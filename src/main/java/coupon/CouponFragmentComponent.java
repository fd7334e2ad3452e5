/*
 * Builds the per-fragment coupon graph on top of a CouponAppComponent. The fragment is wrapped
 * once in fragmentProvider and shared by the view-model and presenter factories. Those factories
 * also take the parent's view-helper and analytics providers.
 */
package coupon;

import androidx.fragment.app.Fragment;

import com.torlanix.base.config.AppConfig;

import couponfragment.CouponFragmentPresenter;
import couponfragment.FragmentPresenterFactory;
import couponfragment.FragmentViewModelFactory;
import couponview.CouponViewModel;
import domain.CouponAnalytics;
import coupon3.CouponStatusRepository;
import domain.CouponViewHelper;

import io.reactivex.disposables.CompositeDisposable;

import app.error.CompositeDisposableHelper;

public final class CouponFragmentComponent {

    public final CouponAppComponent parent;

    public final fr.c_2 fragmentProvider;

    public final kr.a_2<CouponViewModel> viewModelProvider;


    public final kr.a_2<CouponFragmentPresenter> presenterProvider;

    public CouponFragmentComponent(CouponAppComponent couponAppComponent,
                            Fragment fragment, Boolean hideButtonSetting,
                            CompositeDisposableHelper compositeDisposableHelper,
                            CompositeDisposable compositeDisposable,
                            AppConfig appConfig) {
        this.parent = couponAppComponent;

        this.fragmentProvider = fr.c_2.a(fragment);

        kr.a_2<CouponViewHelper> couponViewModelProvider =
                couponAppComponent.viewHelperProvider;


        this.viewModelProvider =
                fr.a_2.a(new FragmentViewModelFactory(this.fragmentProvider, couponViewModelProvider));

        kr.a_2<CouponAnalytics> couponAnalyticsProvider =
                couponAppComponent.analyticsProvider;


        this.presenterProvider =
                fr.a_2.a(new FragmentPresenterFactory(this.fragmentProvider, couponAnalyticsProvider));
    }

    /**
     * Builds a new CouponService on each call from the parent's current provider values. A new
     * CouponStatusRepository receives the API version string; a null version makes the string
     * factory throw NullPointerException, so no service is built.
     */
    public final com.torlanix.module.coupon.service.CouponService createService() {
        return new com.torlanix.module.coupon.service.CouponService(this.parent.serviceProvider.get(),
                this.parent.dbProvider.get(), new CouponStatusRepository(this.parent.stringProvider.get()),
                this.parent.intProvider.get(), this.parent.settingsProvider.get());
    }
}
