package app.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.torlanix.WelcomePageActivity;

/**
 * Confirming the USB-debugging alert opens the developer settings, where it can be turned off,
 * and closes the app.
 */
public final class UsbDebuggingConfirmListener implements DialogInterface.OnClickListener {
    public final WelcomePageActivity activity;

    public UsbDebuggingConfirmListener(WelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
        this.activity.finish();
    }
}
