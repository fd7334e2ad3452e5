package productcard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.torlanix.productcard.view.ProductCardGridView

/** A CMS product row: one grid product card, which can be hidden while the row keeps its place. */
class ProductCardContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val productCardView: ProductCardGridView = ProductCardGridView(context)

    init {
        addView(productCardView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** The card that binds to its product's state (CMS product modules A and C). */
    val productCardRootView: ProductCardGridView get() = productCardView

    fun setProductCardVisibility(visibility: Int) {
        productCardView.visibility = visibility
    }
}
