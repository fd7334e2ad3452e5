package util

/** Pixel sizes rounded to whole pixels. */
object DpConverter {
    fun roundToInt(px: Float): Int = kotlin.math.round(px).toInt()
}
