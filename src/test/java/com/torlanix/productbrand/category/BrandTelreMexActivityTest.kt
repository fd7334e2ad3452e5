package com.torlanix.productbrand.category

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import app.productbrand.ProductBrandViewModel
import app.productbrand.ui.CategoryTreeSheetLauncher
import app.productbrand.ui.OrderItemClickHandler
import app.productbrand.ui.OrderSheetLauncher
import com.torlanix.Launched
import com.torlanix.base.router.args.brands.BrandSalePageArg
import com.torlanix.productcard.view.ProductCardGridView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import routing.RouteManager
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class BrandTelreMexActivityTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()
    private val canvas = Canvas(Bitmap.createBitmap(400, 2400, Bitmap.Config.ARGB_8888))

    @Before
    fun freshUiDispatcher() {
        // Compose keeps an earlier test's Choreographer in its static dispatcher (see DCAppTest).
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The cards' titles in reading order (the card views' order is the order they were made in). */
    private fun titles(page: Activity) = views(page.window.decorView).filterIsInstance<ProductCardGridView>()
        .filter { it.isAttachedToWindow }
        .sortedWith(compareBy({ IntArray(2).also(it::getLocationInWindow)[1] }, { IntArray(2).also(it::getLocationInWindow)[0] }))
        .map { it.findViewById<TextView>(resources.IdRes.product_card_title)!!.text.toString() }

    private fun waitUntil(page: Activity, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; cards: ${titles(page)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            page.window.decorView.draw(canvas)
            Thread.sleep(10)
        }
    }

    private fun sheetRow(page: BrandTelreMexActivity, text: String): RadioButton {
        var row: RadioButton? = null
        waitUntil(page) {
            row = page.supportFragmentManager.fragments.mapNotNull { it.view }.flatMap(::views)
                .filterIsInstance<RadioButton>().firstOrNull { it.text == text }
            row != null
        }
        return row!!
    }

    private fun openBrand(id: String): BrandTelreMexActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        RouteManager.createRoute(BrandSalePageArg(id)).navigate(context)
        return launched.start(BrandTelreMexActivity::class.java, shadowOf(context).nextStartedActivity)
    }

    @Test
    fun brandRouteShowsTheBrandsProductsNewestFirst() {
        val page = openBrand("7")
        waitUntil(page) { titles(page).size == 4 }
        assertEquals(listOf("Sencha", "Tea Cup", "Oolong Tea", "Green Tea"), titles(page))
    }

    @Test
    fun orderAndCategorySheetsReloadTheList() {
        val page = openBrand("7")
        waitUntil(page) { titles(page).size == 4 }
        val viewModel = ViewModelProvider(page)[ProductBrandViewModel::class.java]
        OrderSheetLauncher({ false }, page, viewModel.headerInfo.value, OrderItemClickHandler(viewModel)).invoke()
        sheetRow(page, "Price: low to high").performClick()
        waitUntil(page) { titles(page).firstOrNull() == "Green Tea" }
        assertEquals(listOf("Green Tea", "Oolong Tea", "Sencha", "Tea Cup"), titles(page))

        CategoryTreeSheetLauncher(page, {}, viewModel).invoke()
        sheetRow(page, "Tea").performClick()
        waitUntil(page) { titles(page).size == 3 }
        assertEquals(listOf("Green Tea", "Oolong Tea", "Sencha"), titles(page))
    }
}
