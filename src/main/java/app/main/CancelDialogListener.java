/*
 * Click listener that only cancels its own dialog, whichever button was pressed; it keeps no state
 * and uses no activity.
 */
package app.main;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

public final class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int code = MainActivity.INIT_CODE;
        dialogInterface.cancel();
    }
}
