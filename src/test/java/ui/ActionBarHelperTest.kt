/*
 * Checks that the action bar's custom title view shows the given text. Its colour is the theme's
 * sub colour when one is set, and the default sub theme colour resource otherwise.
 */
package ui

import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.ThemeColorConfig
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class ActionBarHelperTest {
    @Test
    fun titleTakesTheThemeSubColourOrTheDefault() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup so that the activity has an action bar for
            // supportActionBar!! below.
            it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)
        }.setup().get()
        app.main.AppContextHolder.context = activity.applicationContext
        ActionBarHelper.setTitleText(activity, "Orders")
        val title = activity.supportActionBar!!.customView as TextView
        assertEquals("Orders", title.text)
        assertEquals(activity.getColor(R.color.default_sub_theme_color), title.currentTextColor)

        ThemeColorConfig.subThemeColor = "#112233"
        ActionBarHelper.setTitleText(activity, "Orders")
        assertEquals(Color.parseColor("#112233"), (activity.supportActionBar!!.customView as TextView).currentTextColor)
        // subThemeColor is shared static state; clearing it keeps the colour out of other tests.
        ThemeColorConfig.subThemeColor = null
    }
}
