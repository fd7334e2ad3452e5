/*
 * Mutable holder of the inputs for a coupon fragment: the fragment, config, disposables, navigator
 * helper, and a boxed button flag that stays null until set.
 */
package coupon;

import androidx.fragment.app.Fragment;

import com.torlanix.base.config.AppConfig;

import io.reactivex.disposables.CompositeDisposable;

import app.error.CompositeDisposableHelper;

public final class CouponFragmentArgs {
    public AppConfig appConfig;
    public CompositeDisposable disposables;
    public CompositeDisposableHelper navigator;
    public Boolean showButtonSetting;
    public Fragment fragment;
}
