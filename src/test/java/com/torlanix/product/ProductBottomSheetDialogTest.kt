/*
 * Checks that ProductBottomSheetDialog, shown from a bare FragmentActivity, sizes its window to
 * 75% of the screen height, with a y offset equal to the rest. For a 1920 px screen that is a
 * height of 1440 and a y of 480.
 */
package com.torlanix.product

import androidx.fragment.app.FragmentActivity
import app.main.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.graphics.Point
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ProductBottomSheetDialogTest {
    /**
     * AppContextHolder.context is set to this activity before any dialog is built.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { AppContextHolder.context = it }

    @Test
    fun fixedHeightTakesThreeQuartersOfTheScreen() {
        val dialog = ProductBottomSheetDialog(activity).apply { show(); shadowOf(Looper.getMainLooper()).idle() }
        val screenHeight = Point().also { activity.windowManager.defaultDisplay.getSize(it) }.y
        assertEquals((screenHeight * 0.75).toInt(), dialog.window!!.attributes.height)
        assertEquals(screenHeight - (screenHeight * 0.75).toInt(), dialog.window!!.attributes.y)
    }
}
