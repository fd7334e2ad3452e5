/*
 * Opens the offline payment page by the link the welcome page hands on, waits for loading to end,
 * and checks the rows built from the test shop's checkout data. It also checks the error shown for
 * another shop's answer, the row builder on its own, and that the view-model factory refuses a
 * class it does not build.
 */
package offlinepay

import android.content.Intent
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.data.model.shoppingcart.PaymentInfo
import android.os.Looper
import offlinepay.SpacingItemDecoration.ActivityId
import offlinepay.SpacingItemDecoration.CategoryId
import offlinepay.SpacingItemDecoration.PaymentImage
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.server.PaymentRow

@RunWith(RobolectricTestRunner::class)
class OfflinePaymentTest {
    @get:Rule
    val launched = Launched()

    /** The page as the link the welcome page hands on to the main screen opens it, once loaded. */
    private fun open(): OfflinePaymentFragment {
        val main = launched.start(MainActivity::class.java, Intent().putExtra("com.torlanix.welcomepageactivity.url", "torlanixref://shop/OfflinePaymentFragment/0"))
        // Reads started activities until it finds the one with the layout-template action, which
        // carries the page to open; first throws if the sequence runs out without one.
        val toPage = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == "com.torlanix.LAYOUT_TEMPLATE_TARGET" }
        val page = launched.start(ContentFragmentHolderActivity::class.java, toPage)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<OfflinePaymentFragment>().single()
        val end = System.currentTimeMillis() + 5_000
        // Waits up to five seconds for loadingState to become false; a null or true value keeps
        // the loop going.
        while (fragment.viewModel.loadingState.value != false && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun aLinkToTheRouteShowsTheShopsDeclaration() {
        TestShop.use()
        // A video row is appended to the shop's declaration; the expected list has no row for it,
        // so the page leaves that type out.
        TestShop.checkout.paymentInfo.getValue("CustomOfflinePayment") += PaymentRow("Video", "Clip", "v.example/1")
        try {
            val fragment = open()
            assertEquals(
                listOf(
                    ActivityId(0),
                    CategoryId("Bank", "Torlanix Bank 012", true),
                    PaymentImage("QR code", "https://img.example/pay.png", true),
                    CategoryId("Note", "Pay within 3 days", true),
                ),
                fragment.adapter.items,
            )
        } finally {
            // Removes the appended row at index 3, after the three existing rows, so later tests
            // see the shop data unchanged.
            TestShop.checkout.paymentInfo.getValue("CustomOfflinePayment").removeAt(3)
        }
    }

    @Test
    fun anotherShopsAnswerShowsTheErrorAndLeavesTheListEmpty() {
        TestShop.use()
        // Shop 2's answer does not match the page's shop; the finally block puts shop 1 back for
        // the other tests.
        TestShop.checkout.shopId = 2
        try {
            val fragment = open()
            assertEquals("Data error", ShadowToast.getTextOfLatestToast())
            assertEquals(null, fragment.viewModel.paymentInfoList.value)
        } finally {
            TestShop.checkout.shopId = 1
        }
    }

    @Test
    fun lastRowHasNoNextAndEmptyListKeepsHeader() {
        val rows = OfflinePaymentViewModel.buildPaymentItems(listOf(PaymentInfo("text", "A", "1")))
        // A single row is also the last one, so its third field is false; the header ActivityId(0)
        // leads in both cases, even with an empty list.
        assertEquals(listOf(ActivityId(0), CategoryId("A", "1", false)), rows)
        assertEquals(listOf(ActivityId(0)), OfflinePaymentViewModel.buildPaymentItems(emptyList()))
    }

    @Test(expected = IllegalArgumentException::class)
    fun factoryRejectsOtherViewModels() {
        // create throws IllegalArgumentException for a class it does not build, here FakeVm.
        OfflinePaymentViewModelFactory(OfflinePaymentDeclarationRepo()).create(FakeVm::class.java)
    }

    class FakeVm : androidx.lifecycle.ViewModel()
}
