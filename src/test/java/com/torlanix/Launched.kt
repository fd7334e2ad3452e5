package com.torlanix

import android.app.Activity
import android.content.Intent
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

    /** Each test has a new application: the view-model factory that kept an earlier one is let go. */
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

    override fun after() {
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }
}
