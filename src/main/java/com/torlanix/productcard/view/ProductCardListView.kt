/*
 * Renders one product card as a list row. It is the grid card's sibling and shares the same child
 * ids, price calculation, favorite and cart rules, but it inflates product_card_v2_list and has no
 * sale page group. The image always gets false for sellingStartDateWithTime. A cleaner built by
 * the injected factory from this view receives bind and release calls.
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
import productcard3.ItemSelectionCallback
import productcardmodel.ProductCardState
import productcardobserver.ProductCardCleaner
import productcardobserver.ProductCardListCleanerFactory
import productcardprice.PriceBinder
import app.productcard.binding.ProductCardView
import views.viewById
import com.torlanix.R

class ProductCardListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    observerFactory: (ProductCardListView) -> ProductCardCleaner = ProductCardListCleanerFactory,
) : ConstraintLayout(context, attrs, defStyleAttr),
    ProductCardCleaner, ProductCardView {

    private val imageView: ProductCardImageView by viewById(R.id.product_card_image, this)
    private val nameText: TextView by viewById(R.id.product_card_title, this)
    private val priceLabel: PromotionPriceTag by viewById(R.id.product_card_price_label, this)
    private val priceText1: TextView by viewById(R.id.product_card_price1, this)
    private val priceText2: TextView by viewById(R.id.product_card_price2, this)
    override val favoriteButton: ProductCardFavButton by viewById(R.id.product_card_fav_button, this)
    override val addShoppingCartButton: TextView by viewById(R.id.product_card_add_to_shopping_cart, this)
    /**
     * This initializer runs before the init block, so the factory gets this view before its
     * children are inflated.
     */
    private val binder = observerFactory.invoke(this)

    override var itemViewClickListener: ItemSelectionCallback? = null

    override var onShoppingCartButtonClickListener: ((ProductCardState) -> Unit)? = null

    override var onFavoriteButtonClickListener: ((ProductCardState) -> Unit)? = null

    init {
        // The viewById lookups above resolve against the children this inflation adds.
        inflate(context, R.layout.product_card_v2_list, this)
        setBackgroundColor(
            context.getColor(
                R.color.cms_color_white,
            )
        )
    }

    final override fun release() {
        binder.release()
    }

    /**
     * Final, so every subclass passes owners and position straight to the cleaner.
     */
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
        // The promotion's calculatePrice on the raw price is used when a promotion exists;
        // otherwise the raw price is shown.
        val priceInfo = promotionPrice
            ?.calculatePrice(info.price)
            ?: info.price

        priceLabel.setHideableText(promotionPrice?.label)
        PriceBinder(
            priceText1 = priceText1,
            priceText2 = priceText2,
            priceInfo = priceInfo,
        ).bind()

        // A click on the image counts as a click on the whole card
        imageView.setOnClickListener { performClick() }

        // Unlike the grid card, there is no setting here: the image is always bound with
        // sellingStartDateWithTime set to false.
        imageView.bind(info.image, sellingStartDateWithTime = false)

        val favState = info.favoriteState
        // Each branch sets visibility explicitly, so state left over from an earlier setup on the
        // same view does not carry over.
        if (favState.isVisible) {
            favoriteButton.visibility = View.VISIBLE
            favoriteButton.setCheckWithoutAnimation(favState.isFav)
        } else {
            favoriteButton.visibility = View.GONE
        }

        // The cart button is visible only for products with stock.
        addShoppingCartButton.visibility = if (info.hasStock) View.VISIBLE else View.GONE
    }
}
