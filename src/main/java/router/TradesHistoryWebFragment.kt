package router

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment

/** The member's trades history web page (route TradesHistoryWebFragment, argument "tradesHistoryUrl"). */
class TradesHistoryWebFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply { loadUrl(requireArguments().getString("tradesHistoryUrl").orEmpty()) }
}
