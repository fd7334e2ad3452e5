package app.main;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

/**
 * Button listener for AlertDialogObserver's code-105 dialog: any click finishes the given
 * MainActivity, whichever button was pressed.
 */
public final class FinishMainActivityClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public FinishMainActivityClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.finish();
    }
}
