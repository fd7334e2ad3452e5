package theme

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.widget.Button

/** The shop theme's colours applied to views; the theme colour is ThemeColorHelper's, else the app's default. */
class ThemeManager private constructor() {
    fun getThemeColor(): Int = ThemeColorHelper.getInstance().resolveColor(DEFAULT_COLOR)

    fun getAccentColor(defaultColor: Int): Int = ThemeColorHelper.getInstance().resolveColor(defaultColor)

    /** A rounded outline in the theme colour. */
    fun getBackgroundDrawable(context: Context): Drawable = GradientDrawable().apply {
        cornerRadius = 4 * context.resources.displayMetrics.density
        setStroke(context.resources.displayMetrics.density.toInt().coerceAtLeast(1), getThemeColor())
    }

    /** A filled button in the theme colour with white text. */
    fun applyButtonStyle(button: Button) {
        button.setBackgroundColor(getThemeColor())
        button.setTextColor(Color.WHITE)
    }

    companion object {
        private val DEFAULT_COLOR = Color.parseColor("#323232")
        private val instance = ThemeManager()

        @JvmStatic
        fun getInstance(): ThemeManager = instance
    }
}
