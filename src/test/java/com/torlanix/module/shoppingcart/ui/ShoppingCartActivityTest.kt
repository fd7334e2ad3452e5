/*
 * Robolectric tests that drive the cart screen end to end against the signed-in test shop. Each
 * test seeds the shop's cart, then addTeaCupAndOpenTheCart goes from the main screen's trace tab
 * to a product page, picks a SKU and follows the snackbar action into the cart. Cart rows are read
 * with texts, a row is found by its title with line, and its "+", "-" and "delete" tagged buttons
 * are pressed. settle runs the main looper until a condition holds, so a wait comes before every
 * assertion that depends on asynchronous loading. The shop's cart carries edits from one cart
 * screen to the next one opened.
 */
package com.torlanix.module.shoppingcart.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.product.ProductPages
import api.coroutines.TestShop
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageActivity
import com.torlanix.module.shoppingcart.ui.checksalepage.loyaltypoint.LoyaltyPointFooterView
import com.torlanix.module.shoppingcart.ui.checksalepage.regularpurchase.RegularPurchaseView
import com.torlanix.product.ProductPageActivity
import com.torlanix.trace.TraceTelreMexFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import loyalty.LoyaltyPointDialog
import stubs.server.CartLine

@RunWith(RobolectricTestRunner::class)
class ShoppingCartActivityTest {
    /**
     * Each screen is started through this rule from the intent the previous screen fired, as read
     * with shadowOf(...).nextStartedActivity, so the screens follow one another as the app would
     * chain them.
     */
    @get:Rule
    val launched = Launched()
    /**
     * The shop returned by TestShop.signIn(). Every test clears and seeds its cart first, because
     * the cart screen loads from it.
     */
    private val shop = TestShop.signIn()

    /**
     * Runs the main looper and checks until, up to 100 times with 50 ms sleeps, which allows about
     * 5 seconds. It returns quietly when time runs out, so the assertion that follows reports the
     * failure.
     */
    private fun settle(until: () -> Boolean) {
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(50) }
    }

    /**
     * Collects the text of every TextView under view, in depth-first child order. Buttons are
     * Buttons before they are TextViews, so the Button branch must come first: that is why the +,
     * - and delete controls never show in the expected lists.
     */
    private fun texts(view: View): List<String> = when (view) {
        is Button -> emptyList()
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** From the main screen's favourites: a product page, its add to cart (of its [sku]th SKU), then the result's cart action. */
    private fun addTeaCupAndOpenTheCart(sku: Int = 0): ShoppingCartActivity {
        // Makes product 103 the only entry in favoritesOf(1), so the trace tab's first product
        // card opens this product.
        TestShop.products.favoritesOf(1).apply { clear(); add(103) }
        val main = launched.start(MainActivity::class.java)
        // The favourites list lives in a child fragment of a top-level fragment, which is why the
        // lookup below flattens the childFragmentManager lists before filtering for
        // TraceTelreMexFragment.
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_trace
        var card: View? = null
        settle {
            card = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<TraceTelreMexFragment>().firstOrNull()?.binding?.recyclerView?.findViewById(R.id.trace_product_card)
            card != null
        }
        // The card's click fires the product page intent, and launched.start then runs that intent
        // as the page activity.
        card!!.performClick()
        val page = launched.start(ProductPageActivity::class.java, shadowOf(main).nextStartedActivity)
        // The add button stays disabled until the page has loaded, so the click waits on it.
        settle { page.findViewById<Button>(R.id.product_page_add_to_cart)!!.isEnabled }
        page.findViewById<Button>(R.id.product_page_add_to_cart)!!.performClick()
        var picker: android.widget.ListView? = null
        // The picker counts as ready once its adapter lists two SKUs. sku indexes into that list:
        // 0 picks the first SKU and 1 picks the other Tea Cup SKU.
        settle { picker = ProductPages.skuPicker(); (picker?.adapter?.count ?: 0) == 2 }
        picker!!.performItemClick(null, sku, 0)
        var action: View? = null
        // A successful add shows a snackbar. Its action fires the cart intent that becomes the
        // returned ShoppingCartActivity.
        settle { action = page.findViewById(com.google.android.material.R.id.snackbar_action); action != null }
        action!!.performClick()
        return launched.start(ShoppingCartActivity::class.java, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun addedProductsShowInTheCartWithTheirPromotionMatched() {
        // Seeds one line, CartLine(101, 1001, 1), before Tea Cup joins through the UI.
        shop.cart.clear()
        shop.cart += CartLine(101, 1001, 1)
        val cart = addTeaCupAndOpenTheCart()
        val list = cart.findViewById<LinearLayout>(R.id.shoppingcart_list)!!
        // The promotion header comes with the cart load, so the wait ends once the rows are in.
        settle { texts(list).any { it.startsWith("Shoppingcart promotion match") } }
        assertEquals(listOf("Shoppingcart promotion match Green Tea", "Green Tea × 1, $35", "Tea Cup × 1, $120"), texts(list))
        // $155 = $35 for Green Tea + $120 for one Tea Cup.
        assertEquals("Shoppingcart sale item totalprice $155", cart.findViewById<TextView>(R.id.shoppingcart_total)!!.text.toString())
        // Tea Cup's SKU has 3 in stock: a fourth is refused.
        repeat(3) { line(list, "Tea Cup").findViewWithTag<Button>("+").performClick() }
        // Starting from 1, the first two presses reach 3 (3 × $120 = $360). The third press asks
        // for a fourth cup and produces the toast instead.
        val expected = listOf("Shoppingcart promotion match Green Tea", "Green Tea × 1, $35", "Tea Cup × 3, $360")
        settle { texts(list) == expected }
        assertEquals(expected, texts(list))
        assertEquals("Shoppingcart qty limit hint", ShadowToast.getTextOfLatestToast())
        // Green Tea was its promotion's only line: the promotion goes with it.
        line(list, "Green Tea").findViewWithTag<Button>("delete").performClick()
        // There is no settle here: the list has already changed when the click returns, and this
        // assertion depends on that.
        assertEquals(listOf("Tea Cup × 3, $360"), texts(list))
    }

    @Test
    fun cartEditsReachTheShopsCartSoTheNextAddKeepsThem() {
        shop.cart.clear()
        // Green Tea (SKU 1001, qty 1) and Sencha (product 104, SKU 1005, qty 2) are in the cart
        // before Tea Cup joins.
        shop.cart += listOf(CartLine(101, 1001, 1), CartLine(104, 1005, 2))
        val list = addTeaCupAndOpenTheCart().findViewById<LinearLayout>(R.id.shoppingcart_list)!!
        settle { texts(list).any { it.startsWith("Tea Cup") } }
        // Tea Cup goes from 1 to 3, Sencha from 2 to 1, and Green Tea is deleted.
        repeat(2) { line(list, "Tea Cup").findViewWithTag<Button>("+").performClick() }
        line(list, "Sencha").findViewWithTag<Button>("-").performClick()
        line(list, "Green Tea").findViewWithTag<Button>("delete").performClick()
        // Comparing the whole list of skuId to qty pairs also checks the order, and that Green Tea
        // is gone from the shop's cart and not just from the screen.
        settle { shop.cart.map { it.skuId to it.qty } == listOf(1005L to 1, 1003L to 3) }
        // The other Tea Cup: the cart loads the shop's again, with the edits.
        val again = addTeaCupAndOpenTheCart(1).findViewById<LinearLayout>(R.id.shoppingcart_list)!!
        // The second Tea Cup SKU shows as its own line at $120. Its quantities come back from the
        // shop with the earlier edits.
        val expected = listOf("Sencha × 1, $50", "Tea Cup × 3, $360", "Tea Cup × 1, $120")
        settle { texts(again) == expected }
        assertEquals(expected, texts(again))
    }

    @Test
    fun aRegularOrdersChosenPeriodAndCountStayWithItsCheckoutPastTheNextAdd() {
        shop.cart.clear()
        // With Sencha in the cart, the checkout holds exactly one RegularPurchaseView, which
        // single() below requires.
        shop.cart += CartLine(104, 1005, 1)
        // Presses next step once it is enabled, starts the checkout from the intent it fired, and
        // returns the one RegularPurchaseView among the checkout items. single() throws if there
        // are none or several.
        fun checkout(cart: ShoppingCartActivity): RegularPurchaseView {
            val next = cart.findViewById<Button>(R.id.shoppingcart_next_step)!!
            settle { next.isEnabled }
            next.performClick()
            return launched.start(CheckSalePageActivity::class.java, shadowOf(cart).nextStartedActivity).findViewById<LinearLayout>(R.id.check_sale_page_items)!!
                .let { items -> (0 until items.childCount).map { items.getChildAt(it) }.filterIsInstance<RegularPurchaseView>().single() }
        }
        // Clicks item index of the latest popup menu through its shadow listener and returns that
        // item's title, so the same label can be expected later.
        fun pick(index: Int): String = ShadowPopupMenu.getLatestPopupMenu().let { menu ->
            menu.menu.getItem(index).also { shadowOf(menu).onMenuItemClickListener.onMenuItemClick(it) }.title.toString()
        }
        val first = checkout(addTeaCupAndOpenTheCart())
        // Row 0's dropdown opens the period menu, and a click on the view itself opens the count
        // menu.
        first.getChildAt(0).findViewById<TextView>(R.id.regular_purchase_dropdown_text)!!.performClick()
        val period = pick(1)
        first.performClick()
        val count = pick(2)
        // The next add: the cart loads the shop's again.
        val cart = addTeaCupAndOpenTheCart()
        // Tea Cup × 2 shows that this cart is the reloaded one holding both adds, before its
        // checkout is read.
        settle { texts(cart.findViewById(R.id.shoppingcart_list)!!).contains("Tea Cup × 2, $240") }
        // On this second checkout, the picked period and count labels stand where the prompt and
        // the empty count text appeared the first time.
        assertEquals(listOf("Shoppingcart regular order period title", period, "Shoppingcart regular order delivery count title", count), texts(checkout(cart)))
    }

    /**
     * texts(it).single() runs on each row until a match is found, so any row checked before the
     * wanted one must hold exactly one non-button text, or the lookup throws.
     */
    private fun line(list: LinearLayout, title: String): ViewGroup =
        (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ViewGroup>().first { texts(it).single().startsWith(title) }

    @Test
    fun checkoutShowsRegularPurchaseCouponExclusionAndLoyaltyPoints() {
        shop.cart.clear()
        // Sencha ($50) plus the Tea Cup added below gives the two item rows checked next.
        shop.cart += CartLine(104, 1005, 1)
        val cart = addTeaCupAndOpenTheCart()
        val next = cart.findViewById<Button>(R.id.shoppingcart_next_step)!!
        settle { next.isEnabled }
        next.performClick()
        val checkout = launched.start(CheckSalePageActivity::class.java, shadowOf(cart).nextStartedActivity)
        val items = checkout.findViewById<LinearLayout>(R.id.check_sale_page_items)!!
        // Sencha's row is followed by its regular order rows, where "" is the count text before
        // any choice. Tea Cup's row carries the coupon exclusion text.
        assertEquals(listOf("Sencha × 1, $50", "Shoppingcart regular order period title", "Shoppingcart regular order select period",
            "Shoppingcart regular order delivery count title", "", "Tea Cup × 1, $120", "Product plus exclude cytero discount"), texts(items))
        val total = checkout.findViewById<TextView>(R.id.check_sale_page_total)!!
        // $170 = $50 for Sencha + $120 for Tea Cup.
        assertEquals("Shoppingcart checkout total price $170", total.text.toString())

        // The member's 70 points, 10 to a dollar: more than 70 is refused, 35 use 30 for $3 off.
        val value = checkout.findViewById<LoyaltyPointFooterView>(R.id.check_sale_page_loyalty)!!.findViewById<TextView>(R.id.loyalty_point_value)!!
        assertEquals("Shoppingcart loyalty point footer usable point: 70", value.text.toString())
        value.performClick()
        val dialog = ShadowDialog.getLatestDialog() as LoyaltyPointDialog
        val input = dialog.findViewById<EditText>(R.id.loyalty_point_input)!!
        // 80 is over the 70 usable points, so the dialog stays open and shows its alarm.
        input.setText("80")
        dialog.findViewById<Button>(R.id.loyalty_point_ok)!!.performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.loyalty_point_alarm)!!.visibility)
        input.setText("35")
        dialog.findViewById<Button>(R.id.loyalty_point_ok)!!.performClick()
        assertEquals(false, dialog.isShowing)
        // An accepted amount closes the dialog. The footer and the checkout total both update from
        // it: $170 - $3 = $167.
        assertEquals("30 points used, -$3", checkout.findViewById<TextView>(R.id.loyalty_point_value)!!.text.toString())
        assertEquals("Shoppingcart checkout total price $167", total.text.toString())
    }
}
