/*
 * Wraps a MainActivity as an ActivityHost; PermissionCheckListener reaches the activity through
 * its field.
 */
package app.main;

import com.torlanix.MainActivity;

import host.ActivityHost;

public final class MainActivityCallback implements ActivityHost {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
