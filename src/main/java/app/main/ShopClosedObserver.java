/*
 * On each ShopClosedEvent, shows a notice dialog with the shop-closed message, built on the
 * activity held by MainActivity's activityHolder. The dialog cannot be cancelled, and its single
 * OK button finishes that activity, so every way out of the dialog ends the activity.
 */
package app.main;

import android.app.AlertDialog;

import androidx.lifecycle.Observer;

import com.torlanix.MainActivity;

public final class ShopClosedObserver implements Observer {
    public final MainActivity activity;

    public ShopClosedObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ShopClosedEvent event = (ShopClosedEvent) obj;
        ActivityHolder activityHolder = this.activity.activityHolder;
        activityHolder.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(activityHolder.activity);
        builder.setPositiveButton(R.string.ok, new ActivityFinishClickListener(activityHolder));
        builder.setMessage(R.string.shop_closed);
        builder.setTitle(R.string.notice).setCancelable(false).show();
    }
}
