/*
 * Observes load results on WelcomePageActivity and reports their error. A LoadResult.Fatal goes to
 * showLoadError, which gets the error only if it is a DisplayCodeException and null otherwise. Any
 * other result shows a toast with the exception's display code if it has one, and the data_error
 * text otherwise.
 */
package app.main;

import androidx.lifecycle.Observer;

import app.referee.link.ToastNotifier;

import com.torlanix.WelcomePageActivity;
import com.torlanix.base.retrofit.DisplayCodeException;


import state.LoadResult;

public final class WelcomeErrorObserver implements Observer {
    public final WelcomePageActivity activity;

    public WelcomeErrorObserver(WelcomePageActivity welcomePageActivity) {
        this.activity = welcomePageActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        LoadResult loadResult = (LoadResult) obj;
        boolean initialized = WelcomePageActivity.initialized;
        this.activity.getClass();
        Throwable error = loadResult.error;

        if (loadResult instanceof LoadResult.Fatal) {
            if (error instanceof DisplayCodeException) {
                this.activity.showLoadError((DisplayCodeException) error);
                return;
            } else {
                this.activity.showLoadError(null);
                return;
            }
        }
        // instanceof is false for a null error, so a non-fatal result without an error still shows
        // the data_error toast.
        if (error instanceof DisplayCodeException) {
            ToastNotifier.showDisplayMessage(this.activity, ((DisplayCodeException) error).getDisplayCode());
        } else {
            ToastNotifier.show(this.activity, this.activity.getText(R.string.data_error));
        }
    }
}
