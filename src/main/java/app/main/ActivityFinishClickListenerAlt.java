/*
 * Behaves the same as ActivityFinishClickListener: any click finishes the holder's activity,
 * whichever button or dialog sent it.
 */
package app.main;

import android.content.DialogInterface;

public final class ActivityFinishClickListenerAlt implements DialogInterface.OnClickListener {
    public final ActivityHolder activityHolder;

    public ActivityFinishClickListenerAlt(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activityHolder.activity.finish();
    }
}
