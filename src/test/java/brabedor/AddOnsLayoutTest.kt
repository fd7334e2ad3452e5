/*
 * Opens ProductPageActivity for sale page 101 against TestShop and checks its add-on cards. The
 * test waits for the product list to fill, measures and lays it out by hand, and collects every
 * ProductCardItemView that has a title. It then follows both a card tap and "See all" to the
 * add-ons web list, starting each opened page through Launched from the intent the product page
 * recorded. Before each test, the Compose UI dispatcher is pointed at this thread's current
 * Choreographer and its pending-dispatch flags are cleared.
 */
package brabedor

import android.content.Intent
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.product.AddOnsExtraPurchaseListWebFragment
import com.torlanix.R
import com.torlanix.product.ProductPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
class AddOnsLayoutTest {
    @get:Rule
    val launched = Launched()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun freshUiDispatcher() {
        // Compose keeps the first test's Choreographer in a static dispatcher (as in DCAppTest).
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        // The fields are private, so they are set through Robolectric's reflection helper, both on
        // the dispatcher and on its frame clock.
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        // With these flags cleared, the dispatcher does not count a dispatch from an earlier test
        // as still pending.
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    }

    /**
     * Walks the view tree depth first and collects each ProductCardItemView; a card found is not
     * searched further.
     */
    private fun cards(view: View): List<ProductCardItemView> = when (view) {
        is ProductCardItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The page an add-on tap or "See all" opened: the web list of the add-ons. */
    private fun openedList(from: ProductPageActivity): AddOnsExtraPurchaseListWebFragment {
        // Starts the holder activity with the intent the product page last started, so the tap
        // must already have launched it.
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(from).nextStartedActivity)
        return holder.supportFragmentManager.fragments.filterIsInstance<AddOnsExtraPurchaseListWebFragment>().single()
    }

    @Test
    fun productPageShowsItsAddOnsAsCardsThatOpenTheirList() {
        TestShop.use()
        val page = launched.start(ProductPageActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("salePageId", 101))
        var shown = emptyList<ProductCardItemView>()
        // All 100 rounds always run; once cards appear, a round only idles and lays out again
        // without sleeping, and shown keeps the last round's result.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            page.findViewById<View>(R.id.product_first_screen_list)!!.apply {
                // Lays the list out by hand in a fixed 1080 by 8000 pixel box, so rows further
                // down get bound too.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 8000)
            }
            // Cards with an empty title are not bound yet and are left out.
            shown = cards(page.window.decorView).filter { it.findViewById<TextView>(R.id.product_card_title)!!.text.isNotEmpty() }
            if (shown.isEmpty()) Thread.sleep(50)
        }
        // Green Tea's add-on: the Tea Cup, its title and price on a card without cart or favourite buttons.
        assertEquals(listOf("Tea Cup" to "120"), shown.map {
            it.findViewById<TextView>(R.id.product_card_title)!!.text.toString() to it.findViewById<TextView>(R.id.product_card_price2)!!.text.toString()
        })
        // The cart button is hidden on an add-on card.
        assertEquals(View.GONE, shown[0].findViewById<View>(R.id.product_card_add_to_shopping_cart)!!.visibility)
        shown[0].performClick()
        assertTrue(openedList(page).listUrl.endsWith("/SalePage/AddOnsExtraPurchase/101"))
        // "See all" is a Compose node, so it is found through the compose rule rather than the
        // view tree.
        compose.onNodeWithText("See all").performClick()
        assertTrue(openedList(page).listUrl.endsWith("/SalePage/AddOnsExtraPurchase/101"))
    }
}
