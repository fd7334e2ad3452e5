/*
 * Decides what a back press in MainActivity does, trying cases in a fixed order: pop the back
 * stack, let a BackPressAware fragment consume the press, ask for a second press before leaving
 * ShopMainFragmentV2, TraceListTabFragment or BrivaNorFragmentV3, and otherwise show a new
 * ShopMainFragmentV2. The exit prompt state lives in MainActivity.backPressState, which it shares
 * with ResetFlagRunnable.
 */
package app.main;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import app.referee.link.BackPressAware;

import backpress.BackPressCallback;

import com.torlanix.MainActivity;
import com.torlanix.brivanor.v3.BrivaNorFragmentV3;
import com.torlanix.shopapp.ShopMainFragmentV2;
import com.torlanix.trace.pager.TraceListTabFragment;
import com.torlanix.utils.ToastUtils;

import java.util.Optional;

import kotlin.jvm.functions.Function1;

import navigation.FragmentReplacer;

import runtime.Unit;

public final class BackPressHandler implements Function1 {
    public final MainActivity activity;

    public BackPressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        BackPressCallback callback = (BackPressCallback) p0;
        int i = MainActivity.INIT_CODE;
        Fragment findFragmentById = this.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        int backStackEntryCount = this.activity.getSupportFragmentManager().getBackStackEntryCount();
        MainActivity mainActivity = this.activity;
        // The first fragment that FragmentTypePredicate accepts, after the a3_2 mapping, is cast
        // to BackPressAware below, so that mapping must yield one.
        Optional findFirst = this.activity.getSupportFragmentManager().getFragments().stream().filter(new FragmentTypePredicate()).map(new com.google.android.material.color.utilities.a3_2(1)).findFirst();
        // The back stack is checked first, so a pushed screen closes before any BackPressAware
        // fragment or exit prompt sees the press.
        if (backStackEntryCount > 0) {
            callback.goBack();
            return null;
        } else if (findFirst.isPresent()) {
            if (!((BackPressAware) findFirst.get()).handleBackPress()) {
                callback.goBack();
            }
        } else if ((findFragmentById instanceof ShopMainFragmentV2) || (findFragmentById instanceof TraceListTabFragment) || (findFragmentById instanceof BrivaNorFragmentV3)) {
            callback.getClass();
            // A second back press while the flag is still set leaves the app.
            if (mainActivity.backPressState.flag) {
                callback.exit();
            } else {
                mainActivity.backPressState.flag = true;
                ToastUtils.show(mainActivity, mainActivity.getString(R.string.leaving_app));
                // The runnable gets the same backPressState that the check above reads, and runs
                // 2000 ms later on this thread's looper.
                new Handler().postDelayed(new ResetFlagRunnable(mainActivity.backPressState), 2000L);
            }
        } else {
            // Any other screen with nothing to pop switches to ShopMainFragmentV2 in
            // content_frame. Back can only exit from that fragment or the other two root
            // fragments.
            FragmentReplacer replacer = new FragmentReplacer();
            ShopMainFragmentV2 fragment = new ShopMainFragmentV2();
            replacer.fragment = fragment;
            replacer.containerId = R.id.content_frame;
            replacer.commit(mainActivity);
        }
        return Unit.INSTANCE;
    }
}
