package app.main;

import android.content.DialogInterface;

import com.torlanix.MainActivity;

/**
 * Cancel listener paired with the code-105 dialog's OK button, so cancelling also finishes
 * MainActivity.
 */
public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final MainActivity activity;

    public FinishOnCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
