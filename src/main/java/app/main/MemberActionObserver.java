/*
 * Routes each MemberActionEvent to a new MemberNavigator according to its action. ShowSelriNor
 * calls showSelriNor on MainActivity, and SetInvoiceCarrier opens the invoice carrier with a null
 * second argument. Every other action is ignored.
 */
package app.main;

import androidx.lifecycle.Observer;

import com.torlanix.MainActivity;
import com.torlanix.utils.MemberAction;

import member.MemberNavigator;

public final class MemberActionObserver implements Observer {
    public final MainActivity activity;

    public MemberActionObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        MemberActionEvent event = (MemberActionEvent) obj;
        int initMarker = MainActivity.classInitMarker;
        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        MemberAction action = event.action;
        // A switch on a null enum value throws NullPointerException, so the event must carry an
        // action.
        switch (action) {
            case ShowSelriNor:
                new MemberNavigator().showSelriNor(mainActivity);
                break;
            case SetInvoiceCarrier:
                new MemberNavigator().openInvoiceCarrier(mainActivity, null);
                break;
            default:
                break;
        }
    }
}
