// Stand-in for play-services-recaptcha's com.google.android.gms.recaptcha.Recaptcha (not served
// here): only the members the app calls. getClient gives a client that answers at once.
package com.google.android.gms.recaptcha;

import android.app.Activity;

public final class Recaptcha {
    private Recaptcha() {}

    public static RecaptchaClient getClient(Activity activity) {
        return new RecaptchaClient();
    }
}
