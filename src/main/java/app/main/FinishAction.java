/*
 * No-argument callback that only advances MainActivity's launchFlow to its next step and returns
 * null.
 */
package app.main;

import com.torlanix.MainActivity;

import kotlin.jvm.functions.Function0;

public final class FinishAction implements Function0 {
    public final MainActivity activity;

    public FinishAction(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.activity.launchFlow.next();
        return null;
    }
}
