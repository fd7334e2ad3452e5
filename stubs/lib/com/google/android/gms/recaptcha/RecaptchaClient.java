// Stand-in for play-services-recaptcha's RecaptchaClient (not served here): init gives a handle for
// the site key, execute a token naming the key and the action, close ends the handle. No network.
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecaptchaClient {
    public Task<RecaptchaHandle> init(String siteKey) {
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (handle.isClosed()) {
            return Tasks.forException(new IllegalStateException("handle is closed"));
        }
        return Tasks.forResult(new RecaptchaResultData(handle.getSiteKey() + ":" + action.getAction().getName()));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        handle.close();
        return Tasks.forResult(true);
    }
}
