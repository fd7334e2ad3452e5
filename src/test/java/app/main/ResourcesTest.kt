/*
 * Starts a plain AppCompatActivity under the app's theme and checks that the numbers held in
 * ColorResources and StringResources point to the right resource entries and values, and that an
 * appcompat layout inflates beside the app's own resources.
 */
package app.main

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import shoppingcart.StringResources

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appThemedActivityStartsAndTheHoldersNumbersFindTheirResources() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val res = activity.resources
        assertEquals("Theme_TorlaNix", res.getResourceEntryName(activity.applicationInfo.theme))
        // 0xFF000000 is opaque black in ARGB, so the colour must resolve with full alpha.
        assertEquals(0xFF000000.toInt(), activity.getColor(ColorResources.black))
        assertEquals("black", res.getResourceEntryName(ColorResources.black))
        assertEquals("shoppingcart_oversea_dialog_close", res.getResourceEntryName(StringResources.shoppingcart_oversea_dialog_close))
        // The expected text is the entry name with its underscores as spaces and its first letter
        // capitalised.
        assertEquals("Shoppingcart oversea dialog close", activity.getString(StringResources.shoppingcart_oversea_dialog_close))
        // a library's resources and R work beside the app's: appcompat inflates its own layout
        activity.setContentView(com.torlanix.R.layout.content_holder)
        activity.findViewById<TextView>(androidx.appcompat.R.id.title)
    }
}
