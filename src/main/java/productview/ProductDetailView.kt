package productview

import android.content.Context
import android.widget.LinearLayout

/** The details part of a product page; [callbacks] is the page holding it (a product.adapter.FragmentHolder). */
open class ProductDetailView(context: Context) : LinearLayout(context) {
    var callbacks: Any? = null
}
