/*
 * Click listener that sends any button click of its dialog to MainActivity.onDialogConfirmed,
 * whichever button it was, and does nothing to the dialog.
 */
package app.main;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class MainDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onDialogConfirmed();
    }
}
