package com.torlanix.product

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import api.coroutines.ApiResponse
import api.coroutines.ProductRecommendationConfigFetcher
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductPageRecommendTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()

    @Test
    fun productPageListsItsRecommendationsOnceAndOneOpensItsPage() {
        val jooii = mapOf("isEnable" to true, "sourceType" to "jooii")
        shop.recommendationPlacements["productPage"] = mutableMapOf("recommendationA" to jooii, "recommendationB" to jooii)
        try {
            val data = runBlocking { (ProductRecommendationConfigFetcher(shop.shopId, "").fetch() as ApiResponse.Success).data }
            ProductRecommendationConfigPrefs(ApplicationProvider.getApplicationContext()).setProductRecommendationConfig(ProductRecommendationConfig(data))
        } finally {
            shop.recommendationPlacements.remove("productPage")
        }
        val page = launched.start(ProductPageActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("salePageId", 101))
        val list = page.findViewById<LinearLayout>(R.id.product_page_recommend_list)!!
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (list.childCount > 0) return@repeat; Thread.sleep(50) }
        // A and B both recommend 102, the other tea of 101's category: it is listed once.
        assertEquals(listOf("Oolong Tea"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        list.getChildAt(0).performClick()
        val next = shadowOf(page).nextStartedActivity
        assertTrue(next.component!!.className.endsWith("ProductPageActivity"))
        assertEquals(102, next.getIntExtra("salePageId", 0))
    }
}
