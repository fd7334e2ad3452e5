package com.torlanix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf
import androidx.lifecycle.ViewModelProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** Starts a test's activities and destroys them after it: MainActivity follows app-wide events while it lives. */
class Launched : ExternalResource() {
    private val controllers = ArrayList<ActivityController<out Activity>>()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers.add(it) }.setup().get()

    /** The user comes back to [activity] (a page it opened has closed): it pauses and resumes. */
    fun resume(activity: Activity) {
        controllers.first { it.get() === activity }.pause().resume()
    }

    /** Opens [link] as the app does from a deep link and follows each screen the app starts in turn; the last one. */
    fun follow(link: String): Activity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
        var top: Activity? = null
        repeat(10) {
            if (intent == null) return top!!
            top = next(intent!!)
            intent = generateSequence { shadowOf(top).nextStartedActivity }.lastOrNull { context.packageManager.resolveActivity(it, 0) != null }
        }
        return top!!
    }

    /** Starts the activity [intent] names (the next one a screen started). */
    fun next(intent: Intent): Activity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(name) as Class<Activity>, intent.setClassName(context, name)).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Each test has a new application: the view-model factory that kept an earlier one is let go. */
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    override fun after() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }
}
