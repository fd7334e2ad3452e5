package app.referee.link

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The soft keyboard. */
object KeyboardUtils {
    /** Hides the soft keyboard that [view]'s window shows. */
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The layout inflater of [context]. */
    @JvmStatic
    fun getLayoutInflater(context: Context): android.view.LayoutInflater = android.view.LayoutInflater.from(context)

    /** Whether the device's location is switched on. */
    @JvmStatic
    fun isLocationAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager? ?: return false
        return androidx.core.location.LocationManagerCompat.isLocationEnabled(manager)
    }
}
