/*
 * Handles the announcement fetched for AlertDialogObserver's code 101 and forwards it to
 * MainActivity.showAnnouncementDialog, together with the builder and AlertHelper given at
 * construction. On success it passes the fetched message and enabled flag. On error it first sends
 * the throwable to ErrorHandler, then passes the configured default message and default enabled
 * value. Either way a dialog is requested from the same builder.
 */
package app.main;

import android.app.AlertDialog;

import announcement.AnnouncementInfo;

import com.torlanix.MainActivity;
import com.torlanix.base.config.AppConfigHelper;

import app.error.BaseSubscriber;
import app.error.ErrorHandler;
import link.AlertHelper;

public final class AnnouncementAlertSubscriber extends BaseSubscriber<AnnouncementInfo> {
    public final MainActivity activity;
    public final AlertDialog.Builder builder;
    public final AlertHelper alertHelper;

    public AnnouncementAlertSubscriber(MainActivity mainActivity, AlertDialog.Builder builder, AlertHelper alertHelper) {
        super();
        this.activity = mainActivity;
        this.builder = builder;
        this.alertHelper = alertHelper;
    }

    @Override
    public final void onError(Throwable throwable) {
        ErrorHandler.handleError(throwable);
        AppConfigHelper.INSTANCE.getClass();
        MainActivity mainActivity = this.activity;
        String defaultMessage = AppConfigHelper.getDefaultAnnouncementMessage();
        Boolean bool = (Boolean) AppConfigHelper.defaultAnnouncementEnabled.getValue();
        MainActivity.showAnnouncementDialog(mainActivity, defaultMessage, bool, this.builder, this.alertHelper);
    }

    @Override
    public final void onNext(AnnouncementInfo info) {
        MainActivity mainActivity = this.activity;
        String str = info.message;
        // enabled is a Boolean object and is passed on unchanged, so a null value reaches
        // showAnnouncementDialog as null.
        Boolean bool = info.enabled;
        MainActivity.showAnnouncementDialog(mainActivity, str, bool, this.builder, this.alertHelper);
    }
}
