/*
 * Shows one product card as a ConstraintLayout that inflates its own layout when it is built.
 * Lifecycle binding and release are passed on to the presenter, which is created with this view.
 * `setup` then fills the title, promotion label, price and image from a `ProductCardState`. The
 * favorite and add-to-cart buttons are hidden on every call to `setup`.
 */
package brabedor

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import app.main.R
import app.productcard.binding.ProductCardView
import com.torlanix.product.ui.PromotionPriceTag
import com.torlanix.productcard.view.component.ProductCardFavButton
import com.torlanix.productcard.view.component.image.ProductCardImageView
import productcard3.ItemSelectionCallback
import productcard.model.ProductCardState
import productcard.observer.ProductCardCleaner
import productcard.price.PriceView

class ProductCardItemView(context: Context) : ConstraintLayout(context, null, 0), ProductCardCleaner, ProductCardView {
    /**
     * Created while the view is being built, before the `init` block inflates the layout, so it
     * must not depend on child views at that point.
     */
    private val presenter: ProductCardCleaner = ViewCreator.instance(this)
    /**
     * Every child lookup is lazy and uses `!!`, so it throws if the inflated layout lacks that id;
     * the first access has to come after `init`.
     */
    override val favoriteButton: ProductCardFavButton by lazy { findViewById(R.id.product_card_fav_button)!! }
    override val addShoppingCartButton: TextView by lazy { findViewById(R.id.product_card_add_to_shopping_cart)!! }
    override var onShoppingCartButtonClickListener: ((info: ProductCardState) -> Unit)? = null
    override var onFavoriteButtonClickListener: ((info: ProductCardState) -> Unit)? = null
    override var itemViewClickListener: ItemSelectionCallback? = null
    private val imageView: ProductCardImageView by lazy {
        findViewById(R.id.product_card_image)!!
    }

    private val nameText: TextView by lazy {
        findViewById(R.id.product_card_title)!!
    }

    private val priceLabel: PromotionPriceTag by lazy {
        findViewById(R.id.product_card_price_label)!!
    }

    private val priceText1: TextView by lazy {
        findViewById(R.id.product_card_price1)!!
    }

    private val priceText2: TextView by lazy {
        findViewById(R.id.product_card_price2)!!
    }

    override fun release() {
        presenter.release()
    }

    override fun bind(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, position: Int) {
        presenter.bind(viewModelStoreOwner, lifecycleOwner, position)
    }

    override fun setup(info: ProductCardState) {
        nameText.setText(info.title)

        val thisPriceTag = info.priceTag

        priceLabel.setHideableText(thisPriceTag?.label)

        val originPrice = info.price
        // With a tag the shown price is whatever `applyTo` returns for the base price; without one
        // the base price is shown unchanged.
        val priceForShown = if (thisPriceTag != null) thisPriceTag.applyTo(originPrice) else originPrice

        PriceView(priceText1, priceText2, priceForShown).show()

        // The card's own click reports the card to the listener.
        imageView.setOnClickListener {
            // Does nothing when no item listener is set, so taps on the image are dropped rather
            // than raised as a card click.
            if (itemViewClickListener != null) performClick()
        }
        imageView.loadImage(info.imageUrl, true)

        // Both buttons are reset to GONE on every call, so a view that is reused never keeps them
        // visible from an earlier state.
        favoriteButton.visibility = View.GONE
        addShoppingCartButton.visibility = View.GONE
    }

    init {
        // Attaches the layout's children directly to this view; every lazy `findViewById` above
        // depends on this step.
        View.inflate(context, R.layout.add_ons_product_card, this)
        setBackgroundColor(context.getColor(com.torlanix.m.R.color.cms_color_white))
    }
}
