/*
 * Process-wide static slots for the current activity, application and context, read by
 * AppResourceProvider. They stay null until other code assigns them.
 */
package app.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.cms.HomePageFragmentFactory;

public final class AppContextHolder {
    public static Activity activity;
    public static Application application;
    public static Context context;
    public static AppContextHolder instance;
    public HomePageFragmentFactory appConfig;

    public static Application getApplication() {
        return application;
    }
}
