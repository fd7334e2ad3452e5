/*
 * Turns each ApiError delivered to this observer into a dialog on MainActivity, chosen by the
 * error code. Codes 101 and 103 first fetch the announcement for the configured shop id. They then
 * hand the prebuilt builder and an AlertHelper to a subscriber that shows the dialog, and the
 * subscription is registered with the activity through addDisposable. Code 105 shows a close-app
 * dialog, 201 shows an announcement dialog with an OK button, and any other code shows nothing.
 */
package app.main;

import android.app.AlertDialog;

import androidx.lifecycle.Observer;

import com.torlanix.MainActivity;
import com.torlanix.base.config.AppConfigHelper;

import io.reactivex.disposables.Disposable;

import link.AlertHelper;

public final class AlertDialogObserver implements Observer {
    public final MainActivity activity;

    public AlertDialogObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ApiError apiError = (ApiError) obj;
        int initMarker = MainActivity.classInitMarker;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        // The message is set before branching, so every branch starts from a builder that already
        // holds apiError.message.
        AlertDialog.Builder message = new AlertDialog.Builder(mainActivity).setMessage(apiError.message);
        AlertHelper alertHelper = new AlertHelper(mainActivity);
        int code = apiError.code;
        AnnouncementRepository repository = mainActivity.announcementRepository;
        if (code == 101) {
            AppConfigHelper.INSTANCE.getClass();
            int shopId = AppConfigHelper.getShopId();
            repository.getClass();
            mainActivity.addDisposable((Disposable) AnnouncementRepository.fetchAnnouncement(shopId).subscribeWith(new AnnouncementAlertSubscriber(mainActivity, message, alertHelper)));
        } else if (code == 103) {
            AppConfigHelper.INSTANCE.getClass();
            int shopId = AppConfigHelper.getShopId();
            repository.getClass();
            mainActivity.addDisposable((Disposable) AnnouncementRepository.fetchAnnouncement(shopId).subscribeWith(new ClosedAlertSubscriber(mainActivity, message, alertHelper)));
        } else if (code != 105) {
            // Codes other than 101, 103, 105 and 201 reach this test and fall through without
            // showing anything.
            if (code == 201) {
                message.setPositiveButton(R.string.ok, new CreditCardData()).setTitle(R.string.announcement_announce).show();
            }
        } else {
            // Both the OK button and cancelling the dialog finish MainActivity, so the dialog has
            // no way out that keeps the activity open.
            message.setPositiveButton(R.string.ok, new FinishMainActivityClickListener(mainActivity)).setOnCancelListener(new FinishOnCancelListener(mainActivity)).setTitle(R.string.announcement_closeapp).show();
        }
    }
}
