/*
 * Builds a SlidingPanel's action bar item, then wires a panel, bottom view and touch layer into a
 * screen by hand. Clicking the item opens the panel, unchecks the checkbox and makes the touch
 * layer handle touches. A touch on that layer closes the panel again. The checkbox is disabled
 * while the panel animates and the panel only turns invisible after the looper advances 500 ms.
 */
package app.slidepanel

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.R
import com.torlanix.base.views.custom.TouchDetectRelativeLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SlidingPanelTest {
    /**
     * The activity's application context is put into AppContextHolder, from which app code reads
     * resources.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .also { app.main.AppContextHolder.context = it.applicationContext }

    @Test
    fun itemOpensPanelAndTouchOutsideClosesIt() {
        val sliding = SlidingPanel()
        val item = sliding.createView(activity, R.layout.actionbar_item_sliding_panel, R.id.actionbar_item_checkbox)
        // A freshly created item starts checked, which here goes with a closed panel.
        assertTrue(sliding.checkBox.isChecked)
        val screen = ConstraintLayout(activity)
        // The panel starts invisible and sized 300 by 300 so the click has something to reveal.
        sliding.panel = FrameLayout(activity).also { it.visibility = View.INVISIBLE; screen.addView(it, 300, 300) }
        sliding.bottomView = View(activity).also { screen.addView(it, ConstraintLayout.LayoutParams(300, 300)) }
        // Touches on this layer go to PanelTouchListener, which is what closes the panel later.
        sliding.touchLayer = TouchDetectRelativeLayout(activity).also { it.setOnTouchListener(PanelTouchListener(sliding)) }
        activity.setContentView(screen)

        item.performClick()
        assertFalse(sliding.checkBox.isChecked)
        assertEquals(View.VISIBLE, sliding.panel.visibility)
        assertTrue(sliding.touchLayer.getIsHandle())
        // The checkbox is disabled straight after the click and is enabled again only once 500 ms
        // of looper time have passed.
        assertFalse(sliding.checkBox.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        assertTrue(sliding.checkBox.isEnabled)

        // obtain(0, 0, 0, 1f, 1f, 0) is an ACTION_DOWN at (1, 1), a touch on the layer outside any
        // item.
        sliding.touchLayer.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1f, 1f, 0))
        assertTrue(sliding.checkBox.isChecked)
        assertFalse(sliding.touchLayer.getIsHandle())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        // The checkbox and touch layer flip at once, but the panel becomes invisible only after
        // another 500 ms.
        assertEquals(View.INVISIBLE, sliding.panel.visibility)
    }

    @Test
    fun disabledBadgesStayHidden() {
        val sliding = SlidingPanel()
        sliding.createView(activity, R.layout.actionbar_item_sliding_panel, R.id.actionbar_item_checkbox)
        sliding.badgeEnabled = true
        // With badgeEnabled set, VISIBLE reaches the regular badge, while freeGiftBadge stays
        // GONE.
        sliding.setBadgeVisibility(View.VISIBLE)
        assertEquals(View.VISIBLE, sliding.badge.visibility)
        assertEquals(View.GONE, sliding.freeGiftBadge.visibility)
    }
}
