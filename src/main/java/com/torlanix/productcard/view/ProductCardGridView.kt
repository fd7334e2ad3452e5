/*
 * Renders one product card in a grid cell. It inflates product_card_v2_grid into itself, and setup
 * then fills the name, price, promotion label, image, favorite and cart buttons from a
 * ProductCardState, plus an optional sale page group. Lifecycle work is handed to a cleaner built
 * by the injected factory from this view. Callers call bind with owners and a position, and call
 * release when the card is done.
 */
package com.torlanix.productcard.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.torlanix.product.ui.PromotionPriceTag
import com.torlanix.productcard.view.component.ProductCardFavButton
import com.torlanix.productcard.view.component.image.ProductCardImageView
import com.torlanix.productcard.view.salepagegroup.SalePageGroupView
import productcard3.ItemSelectionCallback
import productcardmodel.ProductCardState
import productcardobserver.ProductCardCleaner
import productcardobserver.ProductCardGridCleanerFactory
import productcardprice.PriceBinder
import app.productcard.binding.ProductCardView
import salepagegroupholder.SalePageGroupContainer
import views.viewById
import com.torlanix.R

class ProductCardGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    observerFactory: (ProductCardGridView) -> ProductCardCleaner = ProductCardGridCleanerFactory,
) : ConstraintLayout(context, attrs, defStyleAttr),
    ProductCardCleaner, ProductCardView, SalePageGroupContainer {

    private val imageView: ProductCardImageView by viewById(R.id.product_card_image, this)
    private val nameText: TextView by viewById(R.id.product_card_title, this)
    private val priceLabel: PromotionPriceTag by viewById(R.id.product_card_price_label, this)
    private val priceText1: TextView by viewById(R.id.product_card_price1, this)
    private val priceText2: TextView by viewById(R.id.product_card_price2, this)
    override val favoriteButton: ProductCardFavButton by viewById(R.id.product_card_fav_button, this)
    override val addShoppingCartButton: TextView by viewById(R.id.product_card_add_to_shopping_cart, this)
    /**
     * Property initializers run in declaration order before the init block, so the factory
     * receives this view before its layout is inflated.
     */
    private val binder = observerFactory.invoke(this)

    override val salePageGroupView: SalePageGroupView by viewById(R.id.sale_page_group_layout, this)

    /**
     * Read only inside setup, so it must be set before setup to affect the sale page group.
     */
    override var shouldShowSalePageGroup = false

    override var itemViewClickListener: ItemSelectionCallback? = null

    override var onShoppingCartButtonClickListener: ((ProductCardState) -> Unit)? = null

    override var onFavoriteButtonClickListener: ((ProductCardState) -> Unit)? = null

    /**
     * Passed to the image bind in setup; a change takes effect only on the next setup call.
     */
    var sellingStartDateWithTime = true

    init {
        // Inflating with this as the root adds the layout's children to this view, and the
        // viewById ids above refer to those children.
        inflate(context, R.layout.product_card_v2_grid, this)
        setBackgroundColor(
            context.getColor(
                R.color.cms_color_white,
            )
        )
    }

    /**
     * Final, so subclasses cannot skip handing release to the cleaner.
     */
    final override fun release() {
        binder.release()
    }

    final override fun bind(
        viewModelStoreOwner: ViewModelStoreOwner,
        lifecycleOwner: LifecycleOwner,
        position: Int,
    ) {
        binder.bind(viewModelStoreOwner = viewModelStoreOwner, lifecycleOwner = lifecycleOwner, position = position)
    }

    override fun setup(info: ProductCardState) {
        nameText.text = info.name

        val promotionPrice = info.promotionPriceInfo
        // With no promotion the raw price is shown unchanged; otherwise the result of the
        // promotion's calculatePrice on the raw price is shown.
        val priceInfo = promotionPrice
            ?.calculatePrice(info.price)
            ?: info.price

        // Gets null when there is no promotion.
        priceLabel.setHideableText(promotionPrice?.label)
        PriceBinder(
            priceText1 = priceText1,
            priceText2 = priceText2,
            priceInfo = priceInfo,
        ).bind()

        // A click on the image counts as a click on the whole card
        imageView.setOnClickListener { performClick() }

        imageView.bind(info.image, sellingStartDateWithTime = sellingStartDateWithTime)

        val favState = info.favoriteState
        // Both branches set visibility, so a card reused for another state does not keep the
        // previous button state.
        if (favState.isVisible) {
            favoriteButton.visibility = View.VISIBLE
            favoriteButton.setCheckWithoutAnimation(favState.isFav)
        } else {
            favoriteButton.visibility = View.GONE
        }

        // The cart button is shown only when the product has stock; otherwise it is removed from
        // layout.
        addShoppingCartButton.visibility = if (info.hasStock) View.VISIBLE else View.GONE

        // When the flag is off, the group view is hidden; when it is on, its visibility is left to
        // the group view's bind.
        if (shouldShowSalePageGroup) {
            salePageGroupView.bind(
                info.salePageId,
                info.salePageGroupInfo,
                SalePageGroupView.Type.ProductCard
            )
        } else {
            salePageGroupView.visibility = GONE
        }
    }
}
