/*
 * Permission listener for the notification request made by PermissionRequestAction. Of its six
 * callbacks only onComplete acts: it records in preferences that the request was made, then
 * advances launchFlow. Denial, dismissal, re-request, request and info events are ignored, so this
 * listener moves the flow on only from onComplete.
 */
package app.main;

import androidx.annotation.NonNull;

import com.torlanix.MainActivity;

import permission.PermissionHelper;
import permission.PermissionRequest;
import permission.RequestAgainInvokable;

import permissiondata.PermissionInfo;

public final class NotificationPermissionListener implements PermissionHelper.Listener {
    public final MainActivity activity;

    public NotificationPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // permission.PermissionHelper.Listener
    public final void onRequestAgain(@NonNull RequestAgainInvokable requestAgainInvokable) {
    }

    @Override // permission.PermissionHelper.Listener
    public final void onDenied() {
    }

    @Override // permission.PermissionHelper.Listener
    public final void onRequest(@NonNull PermissionRequest permissionRequest) {
    }

    @Override // permission.PermissionHelper.Listener
    public final void onPermissionInfo(@NonNull PermissionInfo permissionInfo) {
    }

    @Override // permission.PermissionHelper.Listener
    public final void onDismissed() {
    }

    @Override // permission.PermissionHelper.Listener
    public final void onComplete() {
        int i = MainActivity.INIT_CODE;
        MainActivity mainActivity = this.activity;
        // The flag is written with apply before next runs. apply updates the in-memory preferences
        // at once and writes to disk later, so the next step can already read the flag.
        mainActivity.prefsHelper.sharedPreferences.edit().putBoolean("com.torlanix.reuqest.post.notification.permission", true).apply();
        mainActivity.launchFlow.next();
    }
}
