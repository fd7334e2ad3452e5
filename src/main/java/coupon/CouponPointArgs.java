/*
 * Mutable holder of the point-exchange activity and its navigator helper.
 */
package coupon;

import com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity;

import app.error.CompositeDisposableHelper;

public final class CouponPointArgs {
    public CompositeDisposableHelper navigator;
    public CouponPointExchangeListActivity activity;
}
