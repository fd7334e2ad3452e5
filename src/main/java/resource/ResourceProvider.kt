package resource

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

/**
 * The app's context, name, resources and logos, for code that has no context of its own.
 */
interface ResourceProvider {
    fun getContext(): Context?
    fun getAppName(): String
    fun getResources(): Resources
    fun getNavLogo(): Drawable
    fun getBrandLogo(): Drawable
}
