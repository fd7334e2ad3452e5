/*
 * Implements a product card on top of AbstractProductCardView. The init block inflates the card
 * layout into this view and resolves child views lazily through LazyViewFinder, except the two
 * price TextViews, which are fetched immediately. The getters hand these views to the base class,
 * and the overridden hooks toggle the sold-out cover and the coming-soon label, load the first
 * picture and bind prices. Assigning data stores the entity and calls setup.
 */
package ixrorix.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.referee.link.CardImageLoader
import ui.LazyViewFinder
import cart.AddToCartMode
import cms.settings.CustomSetting
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.base.views.productinfo.ProductInfoSmallImageView
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.product.ui.ProductPriceView
import java.math.BigDecimal
import core.LazyViewModel
import soldout.bindSoldoutText
import lists.ListHelper
import productcard.AbstractProductCardView
import productcard.ProductCardEntity
import com.torlanix.R

@SuppressLint("ViewConstructor")
class IxroRixProductCardView(context: Context, addToShoppingCardMode: AddToCartMode) :
    AbstractProductCardView(context, null, addToShoppingCardMode) {

    /**
     * Exposed as a plain field to Java; writing it directly stores the entity without calling
     * setup, unlike the data setter.
     */
    @JvmField
    var ixroRixItem: ProductCardEntity? = null

    /**
     * With no stored item, each read builds a fresh placeholder with zero prices, empty texts and
     * lists, and every flag false. Changes made to that placeholder are not kept.
     */
    var data: ProductCardEntity
        get() = ixroRixItem ?: ProductCardEntity(
            salePageId = 0, title = "", multiplePicUrls = emptyList(),
            singlePicUrl = "", price = BigDecimal.ZERO, suggestPrice = BigDecimal.ZERO,
            isSoldOut = false, isComingSoon = false,
            isFavButtonVisible = false, isShoppingCartButtonVisible = false
        )
        set(ixroRixSingleItem) {
            ixroRixItem = ixroRixSingleItem
            setup(ixroRixSingleItem)
        }

    private val brandNameView: LazyViewModel<TextView>
    private val productNameView: LazyViewModel<TextView>
    private val skuInfoView: LazyViewModel<TextView>
    private val productImageView: LazyViewModel<ProductInfoSmallImageView>
    private val priceContainer: LazyViewModel<ProductPriceView>
    private val suggestPriceView: TextView
    private val priceView: TextView
    private val favButton: LazyViewModel<FavoriteButton>
    private val addToCartButton: LazyViewModel<View>
    private val soldOutCover: LazyViewModel<View>
    private val soldOutTextView: LazyViewModel<TextView>
    private val comingSoonLabel: LazyViewModel<View>

    init {
        // The third argument attaches the inflated layout to this card, so the returned view is
        // the card itself.
        val view = inflate(context, R.layout.staff_board_product_card_list, this)
        brandNameView = LazyViewFinder.find(R.id.staff_board_product_card_brand_name, view)
        productNameView = LazyViewFinder.find(R.id.staff_board_product_card_product_name, view)
        skuInfoView = LazyViewFinder.find(R.id.staff_board_product_card_sku_info, view)

        productImageView = LazyViewFinder.find(R.id.product_card_product_img, view)
        priceContainer = LazyViewFinder.find(R.id.product_card_price, view)
        // Reading priceContainer.value here forces that view to be found during construction so
        // both price TextViews can be stored directly.
        suggestPriceView = priceContainer.value.suggestPriceTextView
        priceView = priceContainer.value.priceTextView
        favButton = LazyViewFinder.find(R.id.product_card_fav_button, view)
        addToCartButton = LazyViewFinder.find(R.id.product_card_add_to_shopping_cart, view)
        soldOutCover = LazyViewFinder.find(R.id.product_card_soldout_cover, view)
        soldOutTextView = LazyViewFinder.find(R.id.product_card_sold_out_text, view)
        comingSoonLabel = LazyViewFinder.find(R.id.product_card_comingsoon_label, view)
        // Fixes the sold-out text at 12 dip, overriding any size set in the layout.
        soldOutTextView.value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
    }

    /**
     * Hides the coming-soon label; showPromoPrice makes it visible again.
     */
    public override fun clearPriceStyle() {
        comingSoonLabel.value.visibility = View.GONE
    }

    /**
     * Hides the sold-out cover that setPriceConfig shows.
     */
    public override fun showRedPrice() {
        soldOutCover.value.visibility = View.GONE
    }

    /**
     * The picture is loaded only when the list is non-empty and uses the first entry only. The
     * center-crop setting is applied in both cases.
     */
    public override fun showCmsProductCards(imageScale: CmsProductCardEdge, picList: List<String>) {
        if (picList.isNotEmpty()) {
            CardImageLoader
                .from(context)
                .load(getImageView(), ListHelper.pickFirst(picList))
        }
        getImageView().setCustomSetting(
            CustomSetting().also {
                it.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        )
    }

    public override fun setPrices(price: BigDecimal?, suggestPrice: BigDecimal?) {
        // A null price leaves the current price views untouched, while a null suggestPrice is
        // passed on as is.
        price?.let { priceContainer.value.bindPrice(price, suggestPrice) }
    }

    public override fun showPromoPrice() {
        comingSoonLabel.value.visibility = View.VISIBLE
    }

    override fun getImageView(): ProductInfoSmallImageView = productImageView.value

    override fun getAddToFavButton(): FavoriteButton = favButton.value

    override fun getAddToShoppingCartButton(): View = addToCartButton.value

    override fun getBrandName(): TextView = brandNameView.value

    override fun getPriceView(): TextView = priceView

    override fun getSkuInfo(): TextView = skuInfoView.value

    override fun getSuggestPriceView(): TextView = suggestPriceView

    override fun getTitleView(): TextView = productNameView.value

    /**
     * Shows the sold-out cover and sets its text according to the given action type.
     */
    override fun setPriceConfig(soldOutActionType: SoldOutActionType) {
        soldOutCover.value.visibility = View.VISIBLE
        soldOutTextView.value.bindSoldoutText(soldOutActionType)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // re-emit the current value so observers refresh
        val cardState = vm.cardState
        // Runs after the base onResume has handled the lifecycle event.
        cardState.value = cardState.value
    }
}
