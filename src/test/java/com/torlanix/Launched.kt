package com.torlanix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

    /** The system makes [activity] anew, as on turning the device: its saved state is restored. */
    fun recreate(activity: Activity): Activity = controllers.first { it.get() === activity }.recreate().get()

    /** The user leaves [activity] with Back: it finishes and, as the system then does, is destroyed. */
    fun back(activity: androidx.activity.ComponentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        controllers.removeAt(controllers.indexOfFirst { it.get() === activity }).pause().stop().destroy()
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

    /** Runs the main looper until [get] gives a value (background work goes on meanwhile). */
    fun <T : Any> await(get: () -> T?): T {
        // Up to 20 s, for a machine under load.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** The next activity of [type] (any, when null) that the app starts, once it has; others started before it are passed over. */
    fun next(from: Activity, type: Class<*>? = null): Intent =
        await { generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { type == null || it.component?.className == type.name } }

    /** The app's start as a user makes it: the launcher (or the deep link [link]) through DeepLinkActivity to the welcome page. */
    fun welcome(link: String? = null): WelcomePageActivity {
        val deepLink = start(DeepLinkActivity::class.java, if (link == null) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        return start(WelcomePageActivity::class.java, next(deepLink, WelcomePageActivity::class.java))
    }

    /** The same, on to the main screen once the welcome page has loaded. */
    fun app(link: String? = null): MainActivity = welcome(link).let { start(MainActivity::class.java, next(it, MainActivity::class.java)) }

    /**
     * The page that the deep link [link] opens from the app's start: the activities it starts are
     * followed to the first of [type].
     */
    fun <T : Activity> link(link: String, type: Class<T>): T {
        var top: Activity = app(link)
        while (!type.isInstance(top)) {
            val pm = top.packageManager
            val intent = await { generateSequence { shadowOf(top).nextStartedActivity }.firstOrNull { pm.resolveActivity(it, 0)?.activityInfo?.packageName == top.packageName } }
            @Suppress("UNCHECKED_CAST")
            top = start(Class.forName(pm.resolveActivity(intent, 0)!!.activityInfo.name) as Class<Activity>, intent)
        }
        // What the launch started besides (a permission request) is passed over.
        shadowOf(top).clearNextStartedActivities()
        return type.cast(top)!!
    }

    /** Each test has a new application: the view-model factory that kept an earlier one is let go. */
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    override fun after() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }
}
