/*
 * Wraps an inflated store detail layout, keeping its root together with the store info view, the
 * introduction panel and its web view.
 */
package app.databinding

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import app.widget.AnimatedPanel
import app.widget.ShopIntroView
import com.torlanix.R

/** View binding of R.layout.store_detail: the store's name and address, and its introduction. */
class StoreDetailBinding private constructor(
    private val root: LinearLayout,
    val shopInfo: ShopIntroView,
    val introPanel: AnimatedPanel,
    val introWebView: WebView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        /**
         * Throws unless the root is a LinearLayout holding views with all three ids, so a
         * mismatched layout fails here.
         */
        @JvmStatic
        fun bind(root: View): StoreDetailBinding = StoreDetailBinding(
            root as LinearLayout,
            root.findViewById<ShopIntroView>(R.id.store_detail_info)!!,
            root.findViewById<AnimatedPanel>(R.id.store_detail_intro_panel)!!,
            root.findViewById<WebView>(R.id.store_detail_intro_web)!!,
        )
    }
}
