/*
 * Click listener that, for any button of its dialog, builds the login route and navigates
 * MainActivity to it; the listener does not close the dialog itself.
 */
package app.main;

import android.content.DialogInterface;

import app.route.destinations.RouteBuilders;

import com.torlanix.MainActivity;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ConfirmDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int code = MainActivity.INIT_CODE;
        this.activity.getClass();
        RouteBuilders.loginRoute().navigate(this.activity);
    }
}
