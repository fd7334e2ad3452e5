/*
 * Starts ContentFragmentHolderActivity under Robolectric with two intent actions and checks what
 * it shows, starts or posts. A content redirect names a fragment class and its arguments, which
 * must appear in the content frame; a back press then posts a ContentHolderBackPressEvent on the
 * event bus and finishes the activity. A layout-template target of type Url starts an activity for
 * its URL and finishes, while an unknown type finishes without starting anything.
 */
package com.torlanix

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.layout.TargetInfo
import com.torlanix.event.ContentHolderBackPressEvent
import events.EventBusProvider
import layoutnav.LayoutNavigatorHolder
import layouts.LayoutNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A plain top-level fragment with a no-argument constructor, so the holder can create it from its
 * class name and the test can read the arguments it got.
 */
class ArgsFragment : Fragment()

@RunWith(RobolectricTestRunner::class)
class ContentFragmentHolderActivityTest {
    @get:Rule
    val launched = Launched()


    private fun holder(intent: Intent) = launched.start(ContentFragmentHolderActivity::class.java, intent)

    private fun ContentFragmentHolderActivity.shown() = supportFragmentManager.findFragmentById(R.id.content_frame)

    @Test
    fun contentRedirectShowsTheNamedFragmentWithItsArguments() {
        val intent = Intent("com.torlanix.CONTENT_REDIRECT")
            .putExtra("targetName", ArgsFragment::class.java.name)
            .putExtra("targetArguments", Bundle().apply { putString("id", "7") })
        val activity = holder(intent)
        assertEquals("7", activity.shown()!!.requireArguments().getString("id"))

        val events = ArrayList<Any>()
        // Registered before the back press so its one event is captured; single fails on zero or
        // several events.
        EventBusProvider.instance().register { events.add(it) }
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(events.single() is ContentHolderBackPressEvent)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun layoutTemplateUrlOpensOutsideAndUnknownTargetCloses() {
        // A navigator is installed before either activity starts.
        LayoutNavigatorHolder.navigator = LayoutNavigatorImpl(RuntimeEnvironment.getApplication())
        fun target(type: String) = Intent("com.torlanix.LAYOUT_TEMPLATE_TARGET")
            .putExtra("com.torlanix.extra.layoutTemplateData", LayoutTemplateData(TargetInfo(type, "https://shop.test/a")))

        val web = holder(target("Url"))
        assertEquals("https://shop.test/a", shadowOf(web).nextStartedActivity.dataString)
        assertTrue(web.isFinishing)

        val unknown = holder(target("NoSuchPage"))
        // An unknown target type starts nothing.
        assertEquals(null, shadowOf(unknown).nextStartedActivity)
        assertTrue(unknown.isFinishing)
        // Runs tasks the finishing activities left queued before the test ends.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
