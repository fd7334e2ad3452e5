package com.torlanix.module.shoppingcart.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.coroutines.TestShop
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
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
import stubs.server.CartLine

@RunWith(RobolectricTestRunner::class)
class ShoppingCartActivityTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()

    private fun settle(until: () -> Boolean) {
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(50) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is Button -> emptyList()
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** From the main screen's favourites: a product page, its add to cart, then the result's cart action. */
    private fun addTeaCupAndOpenTheCart(): ShoppingCartActivity {
        TestShop.products.favoritesOf(1).apply { clear(); add(103) }
        val main = launched.start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_trace
        var card: View? = null
        settle {
            card = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<TraceTelreMexFragment>().firstOrNull()?.binding?.recyclerView?.findViewById(R.id.trace_product_card)
            card != null
        }
        card!!.performClick()
        val page = launched.start(ProductPageActivity::class.java, shadowOf(main).nextStartedActivity)
        settle { page.findViewById<Button>(R.id.product_page_add_to_cart)!!.isEnabled }
        page.findViewById<Button>(R.id.product_page_add_to_cart)!!.performClick()
        var picker: AlertDialog? = null
        settle { picker = ShadowDialog.getLatestDialog() as? AlertDialog; (picker?.listView?.adapter?.count ?: 0) == 2 }
        picker!!.listView.performItemClick(null, 0, 0)
        var action: View? = null
        settle { action = page.findViewById(com.google.android.material.R.id.snackbar_action); action != null }
        action!!.performClick()
        return launched.start(ShoppingCartActivity::class.java, shadowOf(page).nextStartedActivity)
    }

    @Test
    fun addedProductsShowInTheCartWithTheirPromotionMatched() {
        shop.cart.clear()
        shop.cart += CartLine(101, 1001, 1)
        val cart = addTeaCupAndOpenTheCart()
        val list = cart.findViewById<LinearLayout>(R.id.shoppingcart_list)!!
        settle { texts(list).any { it.startsWith("Shoppingcart promotion match") } }
        assertEquals(listOf("Shoppingcart promotion match Green Tea", "Green Tea × 1, $35", "Tea Cup × 1, $120"), texts(list))
        assertEquals("Shoppingcart sale item totalprice $155", cart.findViewById<TextView>(R.id.shoppingcart_total)!!.text.toString())
    }
}
