/*
 * Builds the coupon list screen's graph for one activity on top of a CouponAppComponent. The
 * activity is wrapped once and shared by the view-model, presenter and list-view factories. The
 * list view also takes the parent's analytics and repository providers plus the list params.
 * createService builds a CouponService the same way CouponFragmentComponent does.
 */
package coupon;

import android.app.Activity;

import com.torlanix.base.config.AppConfig;
import com.torlanix.module.coupon.service.CouponRepository;
import com.torlanix.module.coupon.ui.list.CouponListView;
import com.torlanix.module.coupon.ui.list.CouponListViewFactory;

import couponlist.ActivityViewModelFactory;
import couponlist.ListPresenterFactory;
import couponview.CouponViewModel;
import domain.CouponAnalytics;
import coupon3.CouponStatusRepository;
import domain.CouponViewHelper;
import listpresenter.CouponListPresenter;

import app.error.CompositeDisposableHelper;

public final class CouponListComponent {
    public final CouponAppComponent parent;

    public final fr.c_2 activityProvider;
    public final kr.a_2<CouponViewModel> viewModelProvider;
    public final kr.a_2<CouponListPresenter> presenterProvider;

    public final kr.a_2<CouponListView> listViewModelProvider;

    public CouponListComponent(CouponAppComponent couponAppComponent, Activity activity,
                        Boolean isOnline, CompositeDisposableHelper navigator,
                        CouponListView.Params listArgs, AppConfig appConfig) {

        this.parent = couponAppComponent;
        this.activityProvider = fr.c_2.a(activity);
        kr.a_2<CouponViewHelper> viewHelperProvider = couponAppComponent.viewHelperProvider;
        // Pairs the activity with the parent's app-wide view-helper provider.
        this.viewModelProvider = fr.a_2.a(new ActivityViewModelFactory(this.activityProvider, viewHelperProvider));
        this.presenterProvider = fr.a_2.a(new ListPresenterFactory(this.activityProvider));
        // The list params, held under the name clientInfoProvider, reach only the list-view
        // factory.
        fr.c_2 clientInfoProvider = fr.c_2.a(listArgs);
        kr.a_2<CouponAnalytics> analyticsProvider = couponAppComponent.analyticsProvider;
        kr.a_2<CouponRepository> serviceProvider = couponAppComponent.serviceProvider;
        this.listViewModelProvider =
                fr.a_2.a(new CouponListViewFactory(this.activityProvider, analyticsProvider, serviceProvider,
                        clientInfoProvider));
    }

    /**
     * Each call builds a new service. The status repository receives the API version from the
     * parent's string provider, whose factory throws NullPointerException when the version is
     * null.
     */
    public final com.torlanix.module.coupon.service.CouponService createService() {
        return new com.torlanix.module.coupon.service.CouponService(this.parent.serviceProvider.get(),
                this.parent.dbProvider.get(), new CouponStatusRepository(this.parent.stringProvider.get()),
                this.parent.intProvider.get(), this.parent.settingsProvider.get());
    }
}
