/*
 * Holds one list entry's text, optional color and bullet flag.
 */
package app.referee.link

import androidx.annotation.ColorInt

internal data class BulletColorfulText(
    val Text: String,
    @ColorInt val Color: Int? = null,
    val isBulleted: Boolean = true,
)
