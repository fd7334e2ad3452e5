/*
 * Holds the offline payment item list and the loading flag that FetchPaymentDataCoroutine posts
 * to, exposes each as read-only LiveData, and turns payment info into display items.
 */
package offlinepay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlanix.data.model.shoppingcart.PaymentInfo
import com.torlanix.data.model.shoppingcart.PaymentInfoType

class OfflinePaymentViewModel(val repo: OfflinePaymentDeclarationRepo) : ViewModel() {

    val paymentInfoList = MutableLiveData<List<SpacingItemDecoration>>()
    val paymentInfoListLiveData: LiveData<List<SpacingItemDecoration>> = paymentInfoList

    /**
     * Starts false, and FetchPaymentDataCoroutine posts false again when each fetch ends, on
     * success or failure.
     */
    val loadingState = MutableLiveData(false)
    val loadingStateLiveData: LiveData<Boolean> = loadingState

    companion object {
        @JvmStatic
        fun buildPaymentItems(infoList: List<PaymentInfo>): ArrayList<SpacingItemDecoration> {
            return arrayListOf<SpacingItemDecoration>().apply {
                // Every built list opens with ActivityId(0), so empty input yields a one-item
                // list.
                add(SpacingItemDecoration.ActivityId(0))
                infoList.forEachIndexed { index, item ->
                    val hasNext = index != infoList.lastIndex
                    when (PaymentInfoType.from(item.type)) {
                        PaymentInfoType.Text -> {
                            add(
                                SpacingItemDecoration.CategoryId(
                                    item.title,
                                    item.value,
                                    hasNext
                                )
                            )
                        }
                        PaymentInfoType.Image -> {
                            add(
                                SpacingItemDecoration.PaymentImage(
                                    item.title,
                                    "https://${item.value}",
                                    hasNext
                                )
                            )
                        }
                        PaymentInfoType.Note -> {
                            add(
                                SpacingItemDecoration.CategoryId(
                                    item.title,
                                    item.value,
                                    hasNext
                                )
                            )
                        }
                        else -> Unit
                    }
                }
            }
        }
    }
}
