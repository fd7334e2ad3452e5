package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /** Hides the soft keyboard that [view] (or, without it, the activity's focused view) holds. */
    fun hideKeyboard(activity: Activity, view: View?) {
        val token = (view ?: activity.currentFocus)?.windowToken ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(token, 0)
    }
}
