package app.main;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import com.torlanix.MainActivity;

/**
 * Starts Play's in-app (immediate) update when the store has a newer version that may be
 * installed that way; otherwise the prompt does nothing more.
 */
public final class AppUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    public AppUpdateInfoListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            this.activity.appUpdateManager.startUpdateFlow(info, this.activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE));
        }
    }
}
