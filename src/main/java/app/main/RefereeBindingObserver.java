/*
 * Lifecycle observer that reports the result of binding a referee code in MainActivity. It takes
 * the RefereeInsertWrapper from each RefereeBindingResult and picks one of three messages: a long
 * toast for success as a new member, another long toast for any other success, and an alert dialog
 * naming the location and employee when binding did not succeed.
 */
package app.main;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.dialog.AlertDialogs;
import app.referee.RefereeInsertWrapper;

import com.torlanix.MainActivity;
import com.torlanix.data.model.referee.RefereeRegisterType;

public final class RefereeBindingObserver implements Observer {
    public final MainActivity activity;

    public RefereeBindingObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        RefereeBindingResult bindingResult = (RefereeBindingResult) obj;
        int i = MainActivity.INIT_CODE;
        this.activity.getClass();
        RefereeInsertWrapper refereeInsertWrapper = bindingResult.wrapper;

        if (refereeInsertWrapper.isRefereeBindingSuccess) {
            if (refereeInsertWrapper.registerType == RefereeRegisterType.New) {
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(this.activity, this.activity.getString(R.string.employee_referral_code_binding_success_new_member), 1).show();
                return;
            } else {
                Toast.makeText(this.activity, this.activity.getString(R.string.referee_binding_succeed_title), 1).show();
                return;
            }
        }
        AlertDialogs.showMessage(this.activity, this.activity.getString(R.string.employee_referral_code_member_already_bounded, refereeInsertWrapper.locationName, refereeInsertWrapper.employeeName), null);
    }
}
