package com.torlanix.product

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.trace.TraceTelreMexFragment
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

    private fun settle(until: () -> Boolean) {
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(50) }
    }

    private fun open(salePageId: Int): ProductPageActivity = launched.start(
        ProductPageActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("salePageId", salePageId),
    )

    @Test
    fun favouriteCardTapOpensItsProductPage() {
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
        val intent = shadowOf(main).nextStartedActivity
        val page = launched.start(ProductPageActivity::class.java, intent)
        val title = page.findViewById<TextView>(R.id.product_page_title)!!
        settle { title.text.isNotEmpty() }
        assertEquals("Tea Cup", title.text.toString())
        assertEquals("$120", page.findViewById<TextView>(R.id.product_page_price)!!.text.toString())
        assertEquals(2, page.findViewById<LinearLayout>(R.id.product_page_sku_list)!!.childCount)
        TestShop.shop.cart.clear()
        page.findViewById<Button>(R.id.product_page_add_to_cart)!!.performClick()
        var picker: AlertDialog? = null
        settle { picker = ShadowDialog.getLatestDialog() as? AlertDialog; (picker?.listView?.adapter?.count ?: 0) == 2 }
        picker!!.listView.performItemClick(null, 1, 1)
        settle { TestShop.shop.cart.isNotEmpty() }
        assertEquals(1004L, TestShop.shop.cart.single().skuId)
    }

    @Test
    fun soldOutPageCantBeAddedAndUnknownPageClosesFromItsDialog() {
        val soldOut = open(102)
        val title = soldOut.findViewById<TextView>(R.id.product_page_title)!!
        settle { title.text.isNotEmpty() }
        assertEquals(false, soldOut.findViewById<Button>(R.id.product_page_add_to_cart)!!.isEnabled)

        val missing = open(999)
        settle { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(missing.isFinishing)
    }
}
