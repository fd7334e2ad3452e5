/*
 * Mutable holder of the coupon list screen's activity, navigator, list params, app config, and a
 * boxed online-only flag that is null until set.
 */
package coupon;

import android.app.Activity;

import com.torlanix.base.config.AppConfig;
import com.torlanix.module.coupon.ui.list.CouponListView;

import app.error.CompositeDisposableHelper;

public final class CouponListArgs {

    public Activity activity;
    public CompositeDisposableHelper navigator;
    public CouponListView.Params listArgs;
    public AppConfig appConfig;
    public Boolean isOnlyShowOnlineCoupon;
}
