/*
 * Handles the result of WelcomePageActivity's security check. A passed result continues the
 * launch. Otherwise it shows a non-cancelable alert for USB debugging and another for root, each
 * with one OK button wired to its own listener, and continueLaunch is not called. The two flags
 * are checked separately, so a result with both set shows two dialogs.
 */
package app.main;

import com.torlanix.WelcomePageActivity;
import com.torlanix.base.views.dialog.AlertDialogFragment;

import kotlin.jvm.functions.Function1;

import runtime.Unit;

import security.SecurityCheckResult;

public final class UsbDebugRootCheckHandler implements Function1 {
    public final WelcomePageActivity activity;

    public UsbDebugRootCheckHandler(WelcomePageActivity welcomePageActivity) {
        this.activity = welcomePageActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SecurityCheckResult checkResult = (SecurityCheckResult) obj;
        boolean initialized = WelcomePageActivity.initialized;
        this.activity.getClass();
        if (checkResult.passed) {
            this.activity.continueLaunch();
        } else {
            // With passed false but neither flag set, no dialog appears and the launch does not
            // continue.
            if (checkResult.usbDebugging) {
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(this.activity);
                builder.cancelable = false;
                builder.message = this.activity.getString(R.string.alert_usb_debugging_error_message);
                String string = this.activity.getString(R.string.ok);
                UsbDebuggingConfirmListener usbListener = new UsbDebuggingConfirmListener(this.activity);
                builder.positiveText = string;
                builder.positiveListener = usbListener;
                builder.show();
            }
            if (checkResult.rooted) {
                AlertDialogFragment.Builder builder2 = new AlertDialogFragment.Builder(this.activity);
                builder2.cancelable = false;
                builder2.message = this.activity.getString(R.string.alert_root_error_message);
                String string2 = this.activity.getString(R.string.ok);
                WelcomeDialogListener rootListener = new WelcomeDialogListener(this.activity, 0);
                builder2.positiveText = string2;
                builder2.positiveListener = rootListener;
                builder2.show();
            }
        }
        return Unit.INSTANCE;
    }
}
