/*
 * Dialog button listener that hides the welcome page's offline view container on click. If the
 * activity has no offline view yet, the click does nothing.
 */
package app.main;

import android.content.DialogInterface;

import com.torlanix.WelcomePageActivity;
import com.torlanix.main.WelcomeOfflineView;

public final class WelcomeOfflineDismissListener implements DialogInterface.OnClickListener {
    public final WelcomePageActivity activity;

    public WelcomeOfflineDismissListener(WelcomePageActivity welcomePageActivity) {
        this.activity = welcomePageActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        WelcomeOfflineView welcomeOfflineView = this.activity.offlineView;
        if (welcomeOfflineView != null) {
            // 8 is View.GONE, so the container is hidden and also gives up its layout space.
            welcomeOfflineView.container.setVisibility(8);
        }
    }
}
