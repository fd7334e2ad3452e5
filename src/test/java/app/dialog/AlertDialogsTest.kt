/*
 * Tests the alert helpers: extension functions on an activity that return the dialog, and the
 * static AlertDialogs.showAlert, whose dialog is fetched through ShadowDialog. The tests cover
 * default button labels and buttons hidden when they have no listener. They also cover the
 * listener firing on click and the button colour following ThemeColorHelper once a theme colour is
 * set.
 */
package app.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import theme.ThemeColorHelper
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class AlertDialogsTest {
    @Test
    fun onlyButtonsWithListenersShowAndTakeTheThemeColour() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var clicked = false
        // Empty message and only a positive listener, so the negative button must stay hidden.
        val dialog = activity.showAlertDialog("Title", "", positiveListener = { _, _ -> clicked = true })
        val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(activity.getString(R.string.ok), positive.text.toString())
        // No theme colour is set yet, so the button takes the ui_default colour.
        assertEquals(activity.getColor(R.color.ui_default), positive.currentTextColor)
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        positive.performClick()
        // Idling the main looper runs anything the click queued before `clicked` is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, clicked)
        // ThemeColorHelper is a shared singleton, so the colour is set back to null in finally to
        // keep later dialogs on the default colour.
        ThemeColorHelper.getInstance().themeColor = 0xFF123456.toInt()
        try {
            val themed = activity.showMessageDialog("Hi", null).getButton(DialogInterface.BUTTON_POSITIVE)
            assertEquals(0xFF123456.toInt(), themed.currentTextColor)
        } finally {
            ThemeColorHelper.getInstance().themeColor = null
        }
    }

    @Test
    fun staticAlertFallsBackToDefaultLabelsAndLeavesOutANullNegative() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // An empty positive label falls back to R.string.ok, and a null negative label leaves that
        // button out.
        AlertDialogs.showAlert(activity, "", "m", "", null, null, null, true)
        val first = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.ok), first.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertFalse(first.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        // An empty negative label is not treated like null: the button shows, with the
        // R.string.cancel label.
        AlertDialogs.showAlert(activity, "t", "m", "Go", null, "", null, false)
        val second = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(activity.getString(R.string.cancel), second.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
    }
}
