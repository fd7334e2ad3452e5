/*
 * Handles the announcement fetched for AlertDialogObserver's code 103 and passes it to
 * MainActivity.showClosedDialog with the stored builder and AlertHelper. A successful fetch
 * supplies the message and enabled flag. On failure the throwable goes to ErrorHandler first, and
 * the configured default message and default enabled value are used instead, so a closed-shop
 * dialog is still requested.
 */
package app.main;

import android.app.AlertDialog;

import announcement.AnnouncementInfo;

import com.torlanix.MainActivity;
import com.torlanix.base.config.AppConfigHelper;

import app.error.BaseSubscriber;
import app.error.ErrorHandler;
import link.AlertHelper;

public final class ClosedAlertSubscriber extends BaseSubscriber<AnnouncementInfo> {
    public final MainActivity activity;
    public final AlertDialog.Builder builder;
    public final AlertHelper alertHelper;

    public ClosedAlertSubscriber(MainActivity mainActivity, AlertDialog.Builder builder, AlertHelper alertHelper) {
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
        MainActivity.showClosedDialog(mainActivity, defaultMessage, bool, this.builder, this.alertHelper);
    }

    @Override
    public final void onNext(AnnouncementInfo info) {
        MainActivity mainActivity = this.activity;
        String str = info.message;
        // A null enabled value is forwarded as is, because the field is a Boolean object.
        Boolean bool = info.enabled;
        MainActivity.showClosedDialog(mainActivity, str, bool, this.builder, this.alertHelper);
    }
}
