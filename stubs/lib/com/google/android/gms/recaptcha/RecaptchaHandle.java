// Stand-in for play-services-recaptcha's RecaptchaHandle (not served here): the site key it was
// made for, until closed.
package com.google.android.gms.recaptcha;

public class RecaptchaHandle {
    private final String siteKey;
    private boolean closed;

    RecaptchaHandle(String siteKey) {
        this.siteKey = siteKey;
    }

    public String getSiteKey() {
        return siteKey;
    }

    boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
    }
}
