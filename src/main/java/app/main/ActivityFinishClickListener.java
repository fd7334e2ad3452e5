/*
 * Dialog button listener that finishes the activity kept in the given ActivityHolder when clicked;
 * the dialog and the pressed button are both ignored.
 */
package app.main;

import android.content.DialogInterface;

public final class ActivityFinishClickListener implements DialogInterface.OnClickListener {
    public final ActivityHolder activityHolder;

    public ActivityFinishClickListener(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.activityHolder.activity.finish();
    }
}
