/*
 * On each BlurNotifyEvent, shows a dialog inflated from the blur-notify layout, with a login
 * button wired to ConfirmDialogListener and a cancel button wired to CancelDialogListener. A
 * DialogDismissListener runs whichever way the dialog closes. After show(), both buttons are
 * recolored with the theme-resolved default UI color. The event's contents are never read.
 */
package app.main;

import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.torlanix.MainActivity;

import theme.ThemeColorHelper;

public final class BlurNotifyDialogObserver implements Observer {
    public final MainActivity activity;

    public BlurNotifyDialogObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        BlurNotifyEvent event = (BlurNotifyEvent) obj;
        int initMarker = MainActivity.classInitMarker;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        ConfirmDialogListener confirmDialogListener = new ConfirmDialogListener(mainActivity);
        CancelDialogListener cancelDialogListener = new CancelDialogListener();
        DialogDismissListener dialogDismissListener = new DialogDismissListener(mainActivity);
        LayoutInflater.from(mainActivity).inflate(R.layout.blur_notify_dialog_layout, null);
        // setCancelable(false) stops back presses and outside taps from closing it, so only the
        // two buttons dismiss the dialog.
        AlertDialog show = new AlertDialog.Builder(mainActivity).setView(LayoutInflater.from(mainActivity).inflate(R.layout.blur_notify_dialog_layout, null)).setPositiveButton(mainActivity.getText(R.string.blur_notify_dialog_login_button), confirmDialogListener).setNegativeButton(mainActivity.getText(R.string.blur_notify_dialog_cancel_button), cancelDialogListener).setCancelable(false).setOnDismissListener(dialogDismissListener).show();
        // getButton returns buttons only after show() has built them, so recoloring must follow
        // show(); -1 is the positive button and -2 the negative.
        show.getButton(-1).setTextColor(ThemeColorHelper.getInstance().resolveColor(mainActivity.getResources().getColor(R.color.ui_default)));
        show.getButton(-2).setTextColor(ThemeColorHelper.getInstance().resolveColor(mainActivity.getResources().getColor(R.color.ui_default)));
    }
}
