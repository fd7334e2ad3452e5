package theme

import androidx.compose.ui.graphics.Color

/** Colours of the brand page header. */
object BrandColors {
    /** Behind the brand picture, seen while it loads and around it. */
    val imageBackground = Color(0xFFF2F2F2)

    /** The bottom of the shade over the brand picture, so the title over it reads. */
    val imageGradientEnd = Color(0x99000000)
}
