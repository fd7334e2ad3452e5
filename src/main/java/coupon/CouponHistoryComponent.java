/*
 * Builds the coupon history view-model provider for one activity and its history params, with both
 * wrapped through fr.c_2.a.
 */
package coupon;

import android.app.Activity;

import com.torlanix.module.coupon.ui.history.CouponHistoryViewModel;
import com.torlanix.module.coupon.ui.history.CouponHistoryViewModelFactory;

import app.error.CompositeDisposableHelper;

public final class CouponHistoryComponent {

    public final fr.c_2 activityProvider;

    public final kr.a_2<CouponHistoryViewModel> viewModelProvider;

    public CouponHistoryComponent(CouponAppComponent couponAppComponent, Activity activity,
                           CompositeDisposableHelper compositeDisposableHelper,
                           CouponHistoryViewModel.Params historyArgs) {

        this.activityProvider = fr.c_2.a(activity);
        // navigatorProvider holds the history params and goes to the view-model factory alongside
        // the activity provider.
        fr.c_2 navigatorProvider = fr.c_2.a(historyArgs);

        this.viewModelProvider =
                fr.a_2.a(new CouponHistoryViewModelFactory(this.activityProvider, navigatorProvider));
    }

}
