package ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/** Styling shared by action-bar items: tinted state icons and count badges. */
object ViewStyleUtils {
    /** The drawable [res], tinted [checkedColor] in the checked state and [color] otherwise. */
    @JvmStatic
    fun getTintedDrawable(context: Context, res: Int, checkedColor: Int, color: Int): Drawable {
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, res)!!.mutate())
        DrawableCompat.setTintList(
            drawable,
            ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()), intArrayOf(checkedColor, color)),
        )
        return drawable
    }

    /** A small round badge with centred white text. */
    @JvmStatic
    fun styleBadge(badge: TextView) {
        badge.gravity = Gravity.CENTER
        badge.setTextColor(Color.WHITE)
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        badge.background = GradientDrawable().apply { cornerRadius = badge.resources.displayMetrics.density * 8 }
    }

    /** Fills the badge with [backgroundColor] and rims it with [borderColor]. */
    @JvmStatic
    fun setBadgeColors(badge: TextView, backgroundColor: Int, borderColor: Int) {
        val background = badge.background as? GradientDrawable ?: GradientDrawable().also { badge.background = it }
        background.setColor(backgroundColor)
        background.setStroke(badge.resources.displayMetrics.density.toInt().coerceAtLeast(1), borderColor)
    }
}
