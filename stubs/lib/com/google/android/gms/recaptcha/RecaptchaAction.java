// Stand-in for play-services-recaptcha's RecaptchaAction (not served here).
package com.google.android.gms.recaptcha;

public class RecaptchaAction {
    private final RecaptchaActionType action;

    public RecaptchaAction(RecaptchaActionType action) {
        this.action = action;
    }

    public RecaptchaActionType getAction() {
        return action;
    }
}
