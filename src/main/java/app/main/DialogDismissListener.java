/*
 * On dismissal, clears both dialog-showing flags, the activity's own and the one on launchFlow,
 * before calling onDialogDismissed, so that callback already sees no dialog showing.
 */
package app.main;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public DialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.isDialogShowing = false;
        this.activity.launchFlow.dialogShowing = false;
        this.activity.onDialogDismissed();
    }
}
