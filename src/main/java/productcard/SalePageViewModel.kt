/*
 * Holds one product card in salePageState and gives its views event streams. Each stream is
 * created on first access, either by an initializer object or by an inline lambda. Both cardEntity
 * and cardState return that same MutableLiveData. Taps on the card post click events and open the
 * product page. updateSkuSelection changes the current card in place and then re-notifies its
 * observers.
 */
package productcard

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import product.navigation.ProductPageLauncher
import androidx.lifecycle.ViewModel
import event.EventLiveData
import util.EventLiveDataUtils
import java.math.BigDecimal

class SalePageViewModel(val repo: ProductRepository = ProductRepository()) : ViewModel() {

    data class FavButtonSetting(
            val isEnable: Boolean,
            val itemTitle: String,
            val itemPrice: BigDecimal,
            val categoryName: String? = null,
            val imageUrl: String?
    )

    /**
     * lazy with an initializer uses the synchronized mode by default, so only one instance is
     * created across threads.
     */
    val clickEvent: EventLiveData<ClickEvent> by lazy(ClickEventInitializer)

    /**
     * Filled by the initializer whose stream type is SendClickShoppingCartEvent.
     */
    val cartEvent: EventLiveData<SendClickShoppingCartEvent> by lazy(SkuSelectEventInitializer)
    val ecommerceEvent: EventLiveData<SendEcommerceEvent> by lazy(EcommerceEventInitializer)
    val showSkuEvent: EventLiveData<ShowSkuEvent> by lazy(ShowSkuEventInitializer)
    val addToFavEvent: EventLiveData<Any> by lazy(AddToFavEventInitializer)

    /**
     * Single holder of the shown card, and empty until setLocalCardEntity or a post sets it.
     */
    val salePageState = MutableLiveData<ProductCardEntity>()

    val skuSelectEvent : EventLiveData<Any> by lazy(SkuEventInitializer)

    val progressEvent: EventLiveData<ProgressEvent> by lazy { EventLiveData() }
    val messageEvent: EventLiveData<MessageEvent> by lazy { EventLiveData() }
    val addToCartResultEvent: EventLiveData<ShoppingCartToast> by lazy { EventLiveData() }

    /** The card shown, under the names its views read it by. */
    val cardEntity: LiveData<ProductCardEntity> get() = salePageState
    val cardState: MutableLiveData<ProductCardEntity> get() = salePageState

    /**
     * Sets the value synchronously, so call this on the main thread.
     */
    fun setLocalCardEntity(entity: ProductCardEntity) {
        salePageState.value = entity
    }

    /**
     * Wraps this view model in a new mapper on every call. The result is a Triple: whether selling
     * starts in the future, whether the card is sold out, and the sold-out action type.
     */
    fun getPriceDisplayState(entity: ProductCardEntity) = ToFavButtonStateMapper(this)(entity)

    /** The card's picture was tapped: its product page opens. */
    fun clickImage(context: Context) {
        // With no card set yet, nothing is posted and no page opens.
        val card = salePageState.value ?: return
        // The BigDecimal price is sent as a Double, and postValue delivers it on the main thread
        // later.
        clickEvent.postValue(ClickEvent.Item(card.salePageId, card.price.toDouble(), ClickEvent.ItemType.Select))
        ProductPageLauncher.create(card.salePageId, false).launch(context, null)
    }

    fun clickShoppingCart() {
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch { addToShoppingCart(false, null) }
    }

    /** The shop added the product with a notice, told in a dialog. */
    fun handleAddToCartResult(result: String) {
        // postValue lets a result that arrives on a background thread still reach the observers.
        messageEvent.postValue(MessageEvent.Notice(result))
    }

    companion object {
        @JvmStatic
        fun updateSkuSelection(viewModel: SalePageViewModel, sku: Int) {
            val liveData = viewModel.salePageState
            // With no card set, the selection is not stored anywhere.
            viewModel.salePageState.value?.apply {
                this.productCartQtyWrapper = SelectedSkuState(sku)
            }
            // re-dispatch the current value so observers see the new selection
            liveData.apply {
                EventLiveDataUtils.notifyValueChanged(this)
            }
        }

        @JvmStatic
        fun postEvent(viewModel: SalePageViewModel, event: ClickEvent) {
            // Uses postValue, so callers on any thread can emit.
            viewModel.clickEvent.postValue(event)
        }
    }
}
