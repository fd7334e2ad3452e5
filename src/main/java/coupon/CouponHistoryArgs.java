/*
 * Mutable holder of the history params, activity and navigator helper for the coupon history
 * screen.
 */
package coupon;

import android.app.Activity;

import com.torlanix.module.coupon.ui.history.CouponHistoryViewModel;

import app.error.CompositeDisposableHelper;

public final class CouponHistoryArgs {
    public CouponHistoryViewModel.Params historyArgs;
    public Activity activity;
    public CompositeDisposableHelper navigator;
}
