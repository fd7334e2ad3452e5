package offlinepay

import api.coroutines.TestShop
import com.torlanix.data.model.shoppingcart.PaymentInfo
import android.os.Looper
import kotlinx.coroutines.runBlocking
import offlinepay.SpacingItemDecoration.ActivityId
import offlinepay.SpacingItemDecoration.CategoryId
import offlinepay.SpacingItemDecoration.PaymentImage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.PaymentRow

@RunWith(RobolectricTestRunner::class)
class OfflinePaymentTest {
    @Test
    fun declarationFromTheShopFillsTheList() = runBlocking {
        TestShop.use()
        TestShop.checkout.paymentInfo.getValue("CustomOfflinePayment") += PaymentRow("Video", "Clip", "v.example/1")
        val vm = OfflinePaymentViewModelFactory(OfflinePaymentDeclarationRepo()).create(OfflinePaymentViewModel::class.java)
        vm.loadingState.value = true
        FetchPaymentDataCoroutine(vm, true).fetch()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, vm.loadingState.value)
        val adapter = PaymentItemAdapter()
        ListDataUpdater(adapter)(vm.paymentInfoListLiveData.value!!)
        assertEquals(
            listOf(
                ActivityId(0),
                CategoryId("Bank", "Torlanix Bank 012", true),
                PaymentImage("QR code", "https://img.example/pay.png", true),
                CategoryId("Note", "Pay within 3 days", true),
            ),
            adapter.items,
        )
        TestShop.checkout.paymentInfo.getValue("CustomOfflinePayment").removeAt(3); Unit
    }

    @Test
    fun otherShopsAnswerLeavesTheListAsItWas() = runBlocking {
        TestShop.use()
        TestShop.checkout.shopId = 2
        val vm = OfflinePaymentViewModel(OfflinePaymentDeclarationRepo())
        FetchPaymentDataCoroutine(vm, true).fetch()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, vm.paymentInfoList.value)
        assertEquals(false, vm.loadingState.value)
        TestShop.checkout.shopId = 1
    }

    @Test
    fun lastRowHasNoNextAndEmptyListKeepsHeader() {
        val rows = OfflinePaymentViewModel.buildPaymentItems(listOf(PaymentInfo("text", "A", "1")))
        assertEquals(listOf(ActivityId(0), CategoryId("A", "1", false)), rows)
        assertEquals(listOf(ActivityId(0)), OfflinePaymentViewModel.buildPaymentItems(emptyList()))
    }

    @Test(expected = IllegalArgumentException::class)
    fun factoryRejectsOtherViewModels() {
        OfflinePaymentViewModelFactory(OfflinePaymentDeclarationRepo()).create(FakeVm::class.java)
    }

    class FakeVm : androidx.lifecycle.ViewModel()
}
