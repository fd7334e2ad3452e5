/*
 * Pairs a fixed FragmentActivity with a mutable fragment and container id; the id stays 0 until
 * set.
 */
package ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class FragmentHost {
    public final FragmentActivity activity;
    public Fragment fragment;
    public int containerId;

    public FragmentHost(FragmentActivity activity) {
        this.activity = activity;
    }
}
