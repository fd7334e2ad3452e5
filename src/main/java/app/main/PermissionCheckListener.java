/*
 * Permission listener that reaches MainActivity through a MainActivityCallback. It acts on two of
 * its six callbacks. onRequestAgain repeats the request unless the activity's stopPermissionRetry
 * is set. onComplete passes control to the activity's onPermissionComplete. Denial, dismissal,
 * request and info events do nothing.
 */
package app.main;

import androidx.annotation.NonNull;

import com.torlanix.MainActivity;

import permission.PermissionHelper;
import permission.PermissionRequest;
import permission.RequestAgainInvokable;

import permissiondata.PermissionInfo;

public final class PermissionCheckListener implements PermissionHelper.Listener {
    public final MainActivityCallback permissionHolder;

    public PermissionCheckListener(MainActivityCallback mainActivityCallback) {
        this.permissionHolder = mainActivityCallback;
    }

    @Override // permission.PermissionHelper.Listener
    public final void onRequestAgain(@NonNull RequestAgainInvokable requestAgainInvokable) {
        // When stopPermissionRetry is true the invokable is dropped, so the request is not
        // repeated from here.
        if (this.permissionHolder.activity.stopPermissionRetry) {
            return;
        }
        requestAgainInvokable.invoke();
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
        MainActivity mainActivity = this.permissionHolder.activity;
        int i = MainActivity.INIT_CODE;
        mainActivity.onPermissionComplete();
    }
}
