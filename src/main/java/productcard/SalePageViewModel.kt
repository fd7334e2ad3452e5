package productcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import event.EventLiveData
import util.EventLiveDataUtils
import java.math.BigDecimal

/**
 * The default repo lets a no-argument factory build this; tests can pass another.
 */
class SalePageViewModel(val repo: ProductRepository = ProductRepository()) : ViewModel() {

    /**
     * categoryName defaults to null, so mappers may leave it out.
     */
    data class FavButtonSetting(
            val isEnable: Boolean,
            val itemTitle: String,
            val itemPrice: BigDecimal,
            val categoryName: String? = null,
            val imageUrl: String?
    )

    /**
     * Each stream is built on first access; lazy's default mode yields one instance per ViewModel.
     */
    val clickEvent: EventLiveData<ClickEvent> by lazy(ClickEventInitializer)

    val cartEvent: EventLiveData<SendClickShoppingCartEvent> by lazy(SkuSelectEventInitializer)
    val ecommerceEvent: EventLiveData<SendEcommerceEvent> by lazy(EcommerceEventInitializer)
    val showSkuEvent: EventLiveData<ShowSkuEvent> by lazy(ShowSkuEventInitializer)
    val addToFavEvent: EventLiveData<Any> by lazy(AddToFavEventInitializer)

    val salePageState = MutableLiveData<ProductCardEntity>()

    val skuSelectEvent : EventLiveData<Any> by lazy(SkuEventInitializer)

    companion object {
        @JvmStatic
        fun updateSkuSelection(viewModel: SalePageViewModel, sku: Int) {
            val liveData = viewModel.salePageState
            // The entity is changed in place, so the LiveData reference stays the same. With no
            // current value, this is skipped but observers are still notified.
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
            viewModel.clickEvent.postValue(event)
        }
    }
}
