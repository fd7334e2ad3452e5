package fonts

import android.content.Context
import android.graphics.Typeface

/** The typefaces of the product cards; the icon font is the system's, as the app ships no icon font. */
object ProductCardFont {
    @Suppress("UNUSED_PARAMETER")
    fun getIconFont(context: Context): Typeface = Typeface.DEFAULT
}
