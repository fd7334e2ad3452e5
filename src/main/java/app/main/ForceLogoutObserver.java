/*
 * For each ForceLogoutEvent, shows a non-cancelable dialog with the event's message, built on the
 * VersionHelper's context rather than on the activity itself. Its only button hands the
 * VersionHelper to ForceLogoutClickListener, so pressing that button is the only way to close the
 * dialog.
 */
package app.main;

import android.app.AlertDialog;

import androidx.lifecycle.Observer;

import com.torlanix.MainActivity;

import forcelogout.ForceLogoutClickListener;
import app.forcelogout.VersionHelper;

public final class ForceLogoutObserver implements Observer {
    public final MainActivity activity;

    public ForceLogoutObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ForceLogoutEvent event = (ForceLogoutEvent) obj;
        VersionHelper versionHelper = this.activity.versionHelper;
        String str = event.message;
        versionHelper.getClass();
        new AlertDialog.Builder(versionHelper.context).setMessage(str).setPositiveButton(R.string.force_logout_confirm, new ForceLogoutClickListener(versionHelper)).setCancelable(false).show();
    }
}
