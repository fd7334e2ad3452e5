/*
 * Abstract product card that shows a ProductCardEntity in views supplied by subclasses and routes
 * user actions through a SalePageViewModel. setup hands the entity to the view model, wires the
 * image, heart and cart clicks to it, and binds the prices. onCreate(owner) then observes the view
 * model's LiveData. It turns click, SKU, favourite, tracking, progress and message events into
 * toasts, dialogs and tracking calls, and maps cardEntity fields onto the title, brand, price,
 * favourite and cart-button views. Subclasses choose the layout by implementing the abstract
 * getters and price-style hooks, which the observers call.
 */
package productcard

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.map

import com.torlanix.base.config.SoldOutActionType
import com.torlanix.base.views.custom.FavoriteButton
import com.torlanix.data.model.cms.model.data.CmsProductCardEdge
import com.torlanix.product.ProductDialogUtils
import com.torlanix.product.sku.ProductSKUDialogFragment

import java.math.BigDecimal

import addtocart.AddToCartMode
import baseresources.R as BaseR
import app.dialog.showMessageDialog
import fonts.ProductCardFont
import lifecycleview.BaseView
import priceformat.PriceFormatter
import productresources.R
import producttracking.ProductTrackingUtils
import productcard.repo.ProductCardConfig
import textutils.isEmptyOrNullOrNullString
import tracking.TrackingManager
import uiutils.ColorHelper
import uiutils.ColorKey
import uiutils.ProductCardDisplay
import uiutils.ToastUtils
import app.referee.link.ViewClickBinder
import java.util.UUID

/**
 * 注意：此基礎類別中的函式或變數，不應該跟著版型更動，永遠保持不變，需要額外處理的功能藉由新增抽象函式完成，並在抽象函式說明不同點
 */
@Suppress("unused")
abstract class AbstractProductCardView(
    context: Context,
    attrs: AttributeSet?,
    open var addToCartMode: AddToCartMode
) : BaseView(context, attrs) {

    /**
     * The brand and SKU views default to null, so a layout without them simply gets no brand or
     * SKU text from the cardEntity observers.
     */
    open fun getBrandName(): TextView? = null
    open fun getSkuInfo(): TextView? = null
    abstract fun getImageView(): View
    abstract fun getTitleView(): TextView
    abstract fun getPriceView(): TextView
    /**
     * The four price-style hooks (showRedPrice, clearPriceStyle, setPriceConfig, showPromoPrice)
     * are called only from the price-display observer in onCreate, which picks the combination for
     * each state.
     */
    abstract fun showRedPrice()
    abstract fun getSuggestPriceView(): TextView
    abstract fun clearPriceStyle()
    abstract fun getAddToShoppingCartButton(): View
    abstract fun getAddToFavButton(): FavoriteButton
    abstract fun setPriceConfig(soldOutActionType: SoldOutActionType )
    abstract fun showCmsProductCards(cmsEdge: CmsProductCardEdge, imageUrls: List<String>)
    abstract fun showPromoPrice()

    /**
     * The view model is created on first use, and setup and every observer in onCreate share this
     * single instance.
     */
    val vm: SalePageViewModel by lazy { SalePageViewModel() }

    /**
     * The progress dialog holds only a spinner, with a transparent window and no dimming, so the
     * card behind stays fully visible while it shows.
     */
    private val progressDialog = Dialog(context).apply {
        addContentView(ProgressBar(context).apply {
            id = R.id.product_progress_bar
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setBackgroundResource(BaseR.color.transparent)
        window?.setDimAmount(0f)
    }

    /**
     * This tracking type is computed once from the mode passed to the constructor.
     * setAddShoppingCartMode changes addToCartMode, which is later passed to the SKU dialog, but
     * it does not recompute this value.
     */
    private val addToCartType = addToCartMode.toTrackingType().getAddToCartTypeForFA(context)

    fun setAddShoppingCartMode(mode: AddToCartMode) {
        this.addToCartMode = mode
    }

    /**
     * Passes the caller's view-type label to the heart button, so favourite actions from this card
     * carry it.
     */
    fun setTracking(viewTypeForTracking: String) {
        getAddToFavButton().setFrom(viewTypeForTracking)
    }

    /**
     * Gives the entity to the view model and attaches the click handlers. The heart posts the same
     * entity it was set up with.
     */
    fun setup(productCardEntity: ProductCardEntity) {
        vm.setLocalCardEntity(productCardEntity)

        getImageView().setOnClickListener {
            vm.clickImage(context)
        }

        getAddToFavButton().setViewType(addToCartType)
        // The heart goes through the view model: its addToFavEvent toggles the favourite.
        ViewClickBinder.bindClick(getAddToFavButton()) {
            vm.addToFavEvent.postValue(productCardEntity)
        }
        getAddToShoppingCartButton().apply {
            ViewClickBinder.bindClick(this) {
                vm.clickShoppingCart()
            }
        }
        setPrices(productCardEntity.price, productCardEntity.suggestPrice)
    }

    /**
     * Both price views are made visible again on every bind, even if an earlier bind hid one of
     * them.
     */
    open fun setPrices(price: BigDecimal?, suggestPrice: BigDecimal?) {
        getPriceView().visibility = View.VISIBLE
        getSuggestPriceView().visibility = View.VISIBLE

        val priceFormatter = PriceFormatter(getPriceView(), getSuggestPriceView())

        // Without a price both are bound as zero; without a suggested price only the price shows.
        if (price != null) {
            priceFormatter.bind(price, suggestPrice ?: BigDecimal.ZERO)
        } else {
            priceFormatter.bind(BigDecimal.ZERO, BigDecimal.ZERO)
        }
    }

    open fun hideFavButton() {
        getAddToFavButton().visibility = View.GONE
    }

    /**
     * The price reaches the heart button as a Double, so BigDecimal precision beyond a double is
     * lost there.
     */
    open fun bindFavButton(itemTitle: String, itemPrice: BigDecimal, itemImageUrl: String?, categoryName: String?) {
        getAddToFavButton().visibility = View.VISIBLE
        getAddToFavButton().setItemInfo(itemTitle, itemPrice.toDouble(), itemImageUrl, categoryName)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // Each click event first sends a screen tracking action. It then shows a toast, the
        // out-of-stock dialog or a message dialog, or only records item or item-list tracking.
        vm.clickEvent.observe(owner) { clickEvent ->
            val context = context

            TrackingManager.getInstance().sendScreenTrackingAction()
            when (clickEvent) {
                ClickEvent.NotStarted -> {
                    ToastUtils.showToast(R.string.salepage_not_start, context)
                }
                ClickEvent.SoldOut -> {
                    ToastUtils.showToast(R.string.btn_label_soldout, context)
                }
                ClickEvent.NotAvailable -> {
                    ToastUtils.showToast(R.string.salepage_not_available, context)
                }
                ClickEvent.ShareToBuy -> {
                    ToastUtils.showToast(R.string.share_to_buy_dialog_title, context)
                }
                ClickEvent.AddCartSuccess -> {
                    ToastUtils.showToast(R.string.add_cart_success, context)
                }
                ClickEvent.OutOfStock -> {
                    ProductDialogUtils.showOutOfStockDialog(context, OutOfStockDialogListener(this@AbstractProductCardView))
                }
                is ClickEvent.ShowMessage -> {
                    context.showMessageDialog(clickEvent.content, null)
                }
                is ClickEvent.ItemList -> {
                    ProductTrackingUtils.trackItemList(context, clickEvent.items)
                }
                is ClickEvent.Item -> {
                    ProductTrackingUtils.trackItem(
                        context, clickEvent.id, clickEvent.value, clickEvent.type.name
                    )
                }
            }
        }

        // Each SKU event builds a new SKU dialog fragment from the event's sale page,
        // regular-order info and spec chart, using the card's current addToCartMode.
        vm.showSkuEvent.observe(owner) { showSkuEvent ->
            val skuDialog = ProductSKUDialogFragment.newInstance(
                showSkuEvent.salePage,
                showSkuEvent.regularOrderInfo,
                addToCartMode,
                null,
                showSkuEvent.specChartData,
                emptyList()
            )

            // If the host context is not an AppCompatActivity, the SKU dialog is silently skipped.
            // The quantity of the SKU picked and put into the cart comes back as the card's SKU choice.
            skuDialog.onSkuAdded = { vm.skuSelectEvent.postValue(it) }
            try {
                val activity = context as AppCompatActivity
                skuDialog.show(activity.supportFragmentManager, "TagSKU")
            } catch (e: ClassCastException) {
                // The context is not an AppCompatActivity, so the dialog is not shown.
            }
        }

        // The card shows how many it put into the cart on its cart button (cartCount).
        vm.skuSelectEvent.observe(owner) { quantity ->
            SalePageViewModel.updateSkuSelection(vm, (vm.cardEntity.value?.cartCount ?: 0) + quantity as Int)
        }

        // The toggle happens only here, after the heart click has gone through addToFavEvent.
        vm.addToFavEvent.observe(owner) {
            getAddToFavButton().toggle()
        }

        // A tap on the card's cart is reported before the page is loaded.
        vm.cartEvent.observe(owner) { event ->
            TrackingManager.getInstance().logAddToCartItem(event.product.salePageId, event.product.title)
        }

        // A direct add to the cart without a SKU dialog reports a sale-page select, a purchase of
        // quantity 1 and a remarketing add-to-cart. It then sends the GA no-SKU add-to-cart event.
        vm.ecommerceEvent.observe(owner) { cartEvent ->
            val activeProduct = cartEvent.data

            TrackingManager.getInstance().run {
                trackSalePageSelect(activeProduct.price.toDouble(), activeProduct.salePageId, activeProduct.title)
                // The remarketing call uses the first SKU in the list as the item's SKU id.
                val sku = activeProduct.skuPropertySetList[0]

                // One random id is generated per event and passed to both the purchase and the
                // remarketing calls, so the two records share it.
                val loc = UUID.randomUUID().toString()
                purchase(
                    context,
                    activeProduct.price.toDouble(),
                    activeProduct.shopCategoryId,
                    activeProduct.salePageId, activeProduct.title, 1, loc
                )
                // The image URL is the first main image, or an empty string when the list is
                // empty.
                addShoppingCartForRemarketing(
                    1,
                    activeProduct.salePageId.toString(),
                    activeProduct.title,
                    activeProduct.price.toDouble(), sku.SaleProductSKUId.toString(), "", addToCartType,
                    activeProduct.shopCategoryText, if (activeProduct.mainImageList.isEmpty()) "" else activeProduct.mainImageList[0].PicUrl, activeProduct.shopCategoryId.toString(), loc
                )
            }

            TrackingManager.getInstance().sendGaEvent(
                context.getString(BaseR.string.ga_category_shoppingcart),
                context.getString(BaseR.string.ga_addshoppingcart_nosku_action),
                context.getString(BaseR.string.ga_addshoppingcart_label)
            )
        }

        // The isShowing checks make repeated Show or Hide events harmless: a second Show does not
        // reopen the dialog, and Hide on a closed dialog does nothing.
        vm.progressEvent.observe(owner) { event ->
            when (event) {
                ProgressEvent.Show -> {
                    if (!progressDialog.isShowing) {
                        progressDialog.show()
                    }
                }
                ProgressEvent.Hide -> {
                    if (progressDialog.isShowing) {
                        progressDialog.dismiss()
                    }
                }
            }
        }

        // Every new cardEntity rebinds the heart to its sale page id. The id must be non-null
        // here.
        val notificationState = vm.cardEntity.map { it.salePageId }
        notificationState.observe(owner) { salePageId ->
            getAddToFavButton().bindSalePageId(salePageId!!, false)
        }

        // When the brand name is empty or null, the text is left unchanged, so the view keeps
        // whatever it showed before. The SKU info below behaves the same way.
        vm.cardEntity.map { it.brandName }.observe(owner) { brandName ->
            if (!brandName.isEmptyOrNullOrNullString() && !brandName.isNullOrEmpty()) {
                getBrandName()?.text = brandName
            }
        }

        vm.cardEntity.map { it.skuInfo }.observe(owner) { skuName ->
            if (!skuName.isEmptyOrNullOrNullString() && !skuName.isNullOrEmpty()) {
                getSkuInfo()?.text = skuName
            }
        }

        vm.cardEntity.map { it.title }.observe(owner) { title ->
            getTitleView().apply {
                text = title
            }
        }

        // The CMS edge and image URLs are passed together, so the subclass gets both in a single
        // call.
        vm.cardEntity.map { Pair(it.cmsProductCardEdge, it.imageUrls) }.observe(owner) {
            showCmsProductCards(it.first, it.second)
        }

        // An enabled setting shows the heart and fills in its title, price, image and category.
        // Otherwise the heart is hidden.
        vm.cardEntity.map { it.favButtonSetting }.observe(owner) { favButtonSetting ->
            if (favButtonSetting.isEnable) {
                bindFavButton(favButtonSetting.itemTitle,
                              favButtonSetting.itemPrice,
                              favButtonSetting.imageUrl,
                              favButtonSetting.categoryName)
            } else {
                hideFavButton()
            }
        }

        vm.cardEntity.map { it.isShowShoppingCartButton }.observe(owner) { data ->
            if (data!!) {
                getAddToShoppingCartButton().visibility = View.VISIBLE
            } else {
                getAddToShoppingCartButton().visibility = View.GONE
            }
        }

        // The state is a triple. If first is true and the shop enables coming-soon, the card shows
        // the promo price in regular red. Otherwise the style is cleared. Then, if second is true,
        // the subclass applies the sold-out action type in third with the theme's regular colour.
        // If second is false, the price is shown in red.
        vm.cardEntity.map { vm.getPriceDisplayState(it) }.observe(owner) { measurePair ->
            if (measurePair.first && ProductCardConfig(context).isShopEnableComingSoon) {
                showPromoPrice()
                showRedPrice()
                getPriceView().setTextColor(
                    ColorHelper.getInstance().getRegularRedColor(resources.getColor(BaseR.color.cms_color_regularRed))
                )
            } else {
                clearPriceStyle()
                if (measurePair.second) {
                    measurePair.third.run {
                        setPriceConfig(this)
                        getPriceView().setTextColor(
                            ColorHelper.getInstance().getThemeColor(
                                resources.getColor(BaseR.color.cms_color_black_40),
                                BaseR.color.cms_color_black_40,
                                ColorKey.regularColor.name
                            )
                        )
                    }
                } else {
                    showRedPrice()
                    getPriceView().setTextColor(
                        ColorHelper.getInstance().getRegularRedColor(resources.getColor(BaseR.color.cms_color_regularRed))
                    )
                }
            }
        }

        // The cart button shows the count only when the subclass's cart button is a TextView. Any
        // other view type is left untouched.
        vm.cardEntity.map { it.cartCount }.observe(owner) { skuCount ->
            val cartBtn = getAddToShoppingCartButton()
            if (cartBtn is TextView) {
                when {
                    // For example, a count of 150 shows "99+" in bold, with the width wrapping the
                    // text and 6dp of horizontal padding.
                    skuCount!! > 99 -> {
                        cartBtn.apply {
                            typeface = Typeface.DEFAULT_BOLD
                            text = "99+"
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            setPadding(
                                ProductCardDisplay.dpToPx(6f, this@AbstractProductCardView.resources.displayMetrics),
                                0,
                                ProductCardDisplay.dpToPx(6f, this@AbstractProductCardView.resources.displayMetrics),
                                0
                            )
                        }
                    }
                    // Counts from 1 to 99 show the number in bold on a fixed 32dp button. For
                    // example, 7 shows "7".
                    skuCount > 0 -> {
                        cartBtn.apply {
                            typeface = Typeface.DEFAULT_BOLD
                            text = skuCount.toString()
                            layoutParams.width = ProductCardDisplay.dpToPx(32f, this@AbstractProductCardView.resources.displayMetrics)
                        }
                    }
                    else -> {
                        // A count of 0 or less restores the cart icon glyph from the icon font, at
                        // the same 32dp width.
                        cartBtn.apply {
                            typeface = ProductCardFont.getIconFont(this@AbstractProductCardView.context)
                            text = this@AbstractProductCardView.context.getString(BaseR.string.icon_cart)
                            layoutParams.width = ProductCardDisplay.dpToPx(32f, this@AbstractProductCardView.resources.displayMetrics)
                        }
                    }
                }
                // The width was changed on the existing layoutParams object, so a new layout pass
                // is requested for the new width to take effect.
                cartBtn.requestLayout()
            }
        }

        // Alert and Notice messages are shown the same way, as a message dialog with the event's
        // text.
        vm.messageEvent.observe(owner) { event ->
            when (event) {
                is MessageEvent.Alert -> {
                    context.showMessageDialog(event.message, null)
                }
                is MessageEvent.Notice -> {
                    context.showMessageDialog(event.message, null)
                }
            }
        }
    }
}
