/*
 * Tests the product page through the ProductPages helper. A home card opens Green Tea, whose texts
 * must include its prices, promotions, instalments, options and recommendations. Its add button
 * opens the SKU picker sheet, and picking the only SKU lands that SKU in the shop's cart. open
 * starts the page directly with a product id extra. It covers a sold-out product, whose add button
 * is disabled, and an unknown id, whose dialog button finishes the page.
 */
package com.torlanix.product

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.WindowManager
import android.widget.Button
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProductPageActivityTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.signIn()
    private val pages = ProductPages(launched)

    private fun open(link: String): ProductPageActivity = launched.start(
        ProductPageActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("id", link),
    )

    @Test
    fun homeCardOpensItsPageWithItsSectionsRecommendationsAndAddToCart() {
        val page = pages.openFromHome("Green Tea")
        val texts = pages.texts(page, "Oolong Tea")
        assertTrue(texts.containsAll(listOf(
            "Green Tea", "$35 (tax included)", "Promotion: G1", "Promotion price: $30", "Gift: Coaster",
            "Instalments (CreditCard): 3/6", "Instalments (Tea Bank): 12", "Option: Size", "Shipping (Home): $0", "100g (5 left)",
            "Morning tea", "You may also like",
        )))
        // Recommendations A and B both list 102, the other tea of 101's category: it shows once.
        assertEquals(1, texts.count { it == "Oolong Tea" })
        // Cleared so that single() below sees only this add.
        shop.cart.clear()
        page.findViewById<Button>(R.id.product_page_add_to_cart)!!.performClick()
        // The SKU picker is the product bottom sheet in its SKU dialog mode, on the bottom edge.
        var picker: ListView? = null
        // Green Tea has one SKU, so the picker counts as ready at an adapter count of 1.
        pages.settle { picker = ProductPages.skuPicker(); (picker?.adapter?.count ?: 0) == 1 }
        val sheet = ShadowDialog.getLatestDialog() as ProductBottomSheetDialog
        // BOTTOM gravity with WRAP_CONTENT height sets this mode apart from the fixed 75% height
        // checked in ProductBottomSheetDialogTest.
        assertEquals(Gravity.BOTTOM to WindowManager.LayoutParams.WRAP_CONTENT, sheet.window!!.attributes.let { it.gravity to it.height })
        picker!!.performItemClick(null, 0, 0)
        pages.settle { shop.cart.isNotEmpty() }
        // 1001 is the same Green Tea SKU that the cart tests seed.
        assertEquals(1001L, shop.cart.single().skuId)
    }

    @Test
    fun soldOutPageCantBeAddedAndUnknownPageClosesFromItsDialog() {
        // Product 102 is sold out. Its texts are gathered first, so the button is checked after
        // the page has loaded.
        val soldOut = open("102")
        pages.texts(soldOut, "Oolong Tea")
        assertEquals(false, soldOut.findViewById<Button>(R.id.product_page_add_to_cart)!!.isEnabled)

        // 999 matches no product, so the page shows an AlertDialog, and its positive button
        // finishes the activity.
        val missing = open("999")
        pages.settle { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(missing.isFinishing)
    }
}
