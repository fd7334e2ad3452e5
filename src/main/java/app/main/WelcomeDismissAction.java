/*
 * Back-press handler for the welcome screen that always exits through the given BackPressCallback,
 * never going back a step, and returns null.
 */
package app.main;

import backpress.BackPressCallback;

import com.torlanix.WelcomePageActivity;

import kotlin.jvm.functions.Function1;

public final class WelcomeDismissAction implements Function1 {
    public WelcomeDismissAction() {
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        BackPressCallback callback = (BackPressCallback) p0;
        boolean initialized = WelcomePageActivity.initialized;
        callback.exit();
        return null;
    }
}
