/*
 * Reacts to a welcome-page alert button by the id fixed when the listener was built, not by which
 * button was tapped.
 */
package app.main;

import android.content.DialogInterface;

import com.torlanix.WelcomePageActivity;

/**
 * A welcome-page alert button; id 0 (the rooted-device alert) closes the app.
 */
public final class WelcomeDialogListener implements DialogInterface.OnClickListener {
    public final WelcomePageActivity activity;
    public final int id;

    public WelcomeDialogListener(WelcomePageActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any other id does nothing here, and the tapped button's which value is never read.
        if (this.id == 0) {
            this.activity.finish();
        }
    }
}
