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
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.product.ProductPageActivity
import org.junit.Assert.assertEquals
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

    @Before
    fun freshUiDispatcher() {
        // Compose keeps the first test's Choreographer in a static dispatcher (as in DCAppTest).
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    }

    private fun cards(view: View): List<ProductCardItemView> = when (view) {
        is ProductCardItemView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { cards(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun productPageShowsItsAddOnsAsCards() {
        TestShop.use()
        val page = launched.start(ProductPageActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("salePageId", 101))
        val addOns = page.findViewById<View>(R.id.product_page_add_ons)!!
        var shown = emptyList<ProductCardItemView>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shown = cards(addOns).filter { it.findViewById<TextView>(R.id.product_card_title)!!.text.isNotEmpty() }
            if (shown.isEmpty()) Thread.sleep(50)
        }
        // Green Tea's add-on: the Tea Cup, its title and price on a card without cart or favourite buttons.
        assertEquals(listOf("Tea Cup" to "120"), shown.map {
            it.findViewById<TextView>(R.id.product_card_title)!!.text.toString() to it.findViewById<TextView>(R.id.product_card_price2)!!.text.toString()
        })
        assertEquals(View.GONE, shown[0].findViewById<View>(R.id.product_card_add_to_shopping_cart)!!.visibility)
    }
}
