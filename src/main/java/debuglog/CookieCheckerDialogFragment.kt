/*
 * Shows, in an alert with one OK button, the cookie string that the WebView's CookieManager holds
 * for the url given to newInstance.
 */
package debuglog

import android.app.Dialog
import android.os.Bundle
import android.webkit.CookieManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import shoppingcart.R

/** The cookies that the WebView holds for a url, from the debug log's cookie checker. */
class CookieCheckerDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing url argument becomes an empty string instead of failing.
        val url = requireArguments().getString(ARG_URL).orEmpty()
        val view = layoutInflater.inflate(R.layout.shoppingcart_debug_cookie_dialog, null, false)
        view.findViewById<TextView>(R.id.title)!!.text = "Cookie on: $url"
        // getCookie gives null when nothing is stored for the url, which leaves the text blank.
        view.findViewById<TextView>(R.id.contentText)!!.text = CookieManager.getInstance().getCookie(url)
        // The button needs no listener, because the alert closes itself when it is tapped.
        return AlertDialog.Builder(requireContext()).setView(view).setPositiveButton("OK", null).create()
    }

    companion object {
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(url: String) = CookieCheckerDialogFragment().apply { arguments = bundleOf(ARG_URL to url) }
    }
}
