/*
 * Handles the confirm button of an update prompt in one of three ways. With isUpdateCheck true it
 * calls updateCallback. For this app's own package, with in-app updates enabled, it asks
 * appUpdateManager for update info and AppUpdateInfoListener handles success. Otherwise it opens
 * the store details page for packageName.
 */
package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.referee.link.UpdateCallback;

import com.torlanix.MainActivity;
import com.torlanix.base.config.AppConfigHelper;

import com.torlanix.base.config.AppSettings;

import kotlin.reflect.KProperty;

public final class MarketLaunchListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Boolean isUpdateCheck;
    public final String packageName;
    public final UpdateCallback updateCallback;

    public MarketLaunchListener(MainActivity mainActivity, Boolean bool, UpdateCallback updateCallback, String str) {
        this.activity = mainActivity;
        this.isUpdateCheck = bool;
        this.updateCallback = updateCallback;
        this.packageName = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.isUpdateCheck) {
            this.updateCallback.onUpdate();
        } else {
            AppConfigHelper.INSTANCE.getClass();

            String targetPackage = this.packageName;
            // equals is called on packageName, so it must be non-null whenever isUpdateCheck is
            // false.
            boolean isOwnPackage = targetPackage.equals(AppConfigHelper.getAppPackageName());

            MainActivity mainActivity = this.activity;
            if (isOwnPackage) {
                AppSettings appSettings = AppConfigHelper.getAppSettings();
                // The inAppUpdateEnabled delegate is read with slot 3 of
                // AppSettings.delegatedProperties as its KProperty.
                KProperty<Object> property = AppSettings.delegatedProperties[3];
                // Uses the in-app update flow instead of the store page when enabled.
                if ((Boolean) appSettings.inAppUpdateEnabled.getValue(appSettings, property)) {
                    int code = MainActivity.INIT_CODE;
                    mainActivity.appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateInfoListener(mainActivity)).addOnFailureListener(new androidx.compose.runtime.snapshots.a_2());
                    // Returning here stops the store page from opening as well.
                    return;
                }
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + targetPackage));
            mainActivity.startActivity(intent);
        }
    }
}
