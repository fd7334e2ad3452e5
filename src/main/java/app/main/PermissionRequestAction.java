/*
 * Starts the POST_NOTIFICATIONS permission request through MainActivity's permissionRequester,
 * with a new NotificationPermissionListener so that completion stores the asked flag and advances
 * launchFlow; returns Unit.
 */
package app.main;

import com.torlanix.MainActivity;

import kotlin.jvm.functions.Function0;

import permission.PermissionHelper;

import runtime.Unit;

public final class PermissionRequestAction implements Function0 {
    public final MainActivity activity;

    public PermissionRequestAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        mainActivity.permissionRequester.request(mainActivity, new NotificationPermissionListener(this.activity), PermissionHelper.POST_NOTIFICATIONS);
        return Unit.INSTANCE;
    }
}
