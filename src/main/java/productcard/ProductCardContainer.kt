package productcard

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.productcard.view.ProductCardGridView

/**
 * A CMS product row: its module's title (on the module's first row only) above one grid product
 * card, which can be hidden while the row keeps its place.
 */
class ProductCardContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val headingView: TextView = TextView(context).apply { visibility = GONE }

    val productCardView: ProductCardGridView = ProductCardGridView(context)

    init {
        orientation = VERTICAL
        addView(headingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(productCardView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The card's picture clicks the card, and that click is the row's, whose listener the holder
        // sets; the card takes no touches itself, so the rest of it (and a long press) reaches the row.
        productCardView.setOnClickListener { performClick() }
        productCardView.isClickable = false
    }

    /** The card that binds to its product's state (CMS product modules A and C). */
    val productCardRootView: ProductCardGridView get() = productCardView

    fun setProductCardVisibility(visibility: Int) {
        productCardView.visibility = visibility
    }

    /** Shows the module's [title] above the card; none hides it. */
    fun setHeading(title: String?) {
        headingView.text = title
        headingView.visibility = if (title.isNullOrEmpty()) GONE else VISIBLE
    }
}
