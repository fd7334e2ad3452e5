/*
 * Serves the ResourceProvider interface from AppContextHolder's static fields. The app name and
 * resources come from the stored context, and both logos come from the stored application's
 * resources. Nothing is cached: each call reads the holder's current values and throws
 * NullPointerException if the needed field is unset.
 */
package app.main;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import resource.ResourceProvider;

public final class AppResourceProvider implements ResourceProvider {
    @Override
    public final Context getContext() {
        return AppContextHolder.context;
    }

    @Override
    public final String getAppName() {
        return AppContextHolder.context.getString(com.torlanix.R.string.app_name);
    }

    @Override
    public final Resources getResources() {
        return AppContextHolder.context.getResources();
    }

    @Override
    public final Drawable getNavLogo() {
        // Resources.getDrawable(int) takes no theme, so the logo is resolved without any theme
        // attributes.
        return AppContextHolder.application.getResources().getDrawable(R.drawable.logo_nav);
    }

    @Override
    public final Drawable getBrandLogo() {
        return AppContextHolder.application.getResources().getDrawable(R.drawable.shoplogo_brand);
    }
}
