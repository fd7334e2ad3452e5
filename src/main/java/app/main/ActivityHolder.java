/*
 * Immutable wrapper for one Activity, read by dialog builders and finish listeners.
 */
package app.main;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
