package app.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.appcompat.R
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.ThemeColorHelper

@RunWith(RobolectricTestRunner::class)
class AlertDialogsTest {
    @Test
    fun onlyButtonsWithListenersShowInTheThemeColour() {
        val context = android.view.ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_AppCompat_Light)
        ThemeColorHelper.getInstance().themeColor = Color.RED
        var tapped = false
        val dialog = context.showAlertDialog(title = "Title", message = "Message", positiveListener = { _, _ -> tapped = true })
        val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(Color.RED, positive.currentTextColor)
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        positive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, tapped)
        assertFalse(dialog.isShowing)
        ThemeColorHelper.getInstance().themeColor = null
    }
}
