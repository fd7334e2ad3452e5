/*
 * Shows short toasts. Every method here makes a Toast.LENGTH_SHORT toast of the text it is given,
 * in the context it is given, and shows it at once; the methods differ only in name and argument
 * order.
 */
package app.referee.link

import android.content.Context
import android.widget.Toast

object ToastNotifier {
    @JvmStatic
    fun showMessage(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showDisplayCode(context: Context, displayCode: String) {
        Toast.makeText(context, displayCode, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showDisplayMessage(context: Context, displayMessage: String) {
        Toast.makeText(context, displayMessage, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The resource id comes first in this overload. It is resolved with context.getString and then
     * passed on to the text overload, so an id with no string resource throws
     * Resources.NotFoundException.
     */
    @JvmStatic
    fun showToast(messageRes: Int, context: Context) = showToast(context, context.getString(messageRes))

    @JvmStatic
    fun showToast(context: Context, message: CharSequence) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
