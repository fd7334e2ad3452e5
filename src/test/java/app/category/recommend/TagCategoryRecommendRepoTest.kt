/*
 * Checks how the tag-category recommendation repos read the stored recommendation config.
 * storeShopConfig fetches the config from TestShop and writes it into
 * ProductRecommendationConfigPrefs. Each repo is built after that store, and the test then reads
 * recommendationEnabled, embeddedInfo and getRecommendProducts. Switches on the fake shop only
 * take effect through a new fetch and store.
 */
package app.category.recommend

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.coroutines.ApiResponse
import api.coroutines.ProductRecommendationConfigFetcher
import api.coroutines.TestShop
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig
import kotlinx.coroutines.runBlocking
import model.EmbeddedInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagCategoryRecommendRepoTest {
    private val shop = TestShop.use()
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun storeShopConfig() = runBlocking {
        // The cast fails the test on any response other than Success.
        val data = (ProductRecommendationConfigFetcher(shop.shopId, "").fetch() as ApiResponse.Success).data
        ProductRecommendationConfigPrefs(context).setProductRecommendationConfig(ProductRecommendationConfig(data))
    }

    @Test
    fun recommendationAFromTheShopConfig() = runBlocking {
        storeShopConfig()
        val repo = TagCategoryRecommendARepo(context)
        assertTrue(repo.recommendationEnabled)
        assertEquals(EmbeddedInfo(2, 4), repo.embeddedInfo)
        // Products like 101 (Tea): the other tea of its category.
        assertEquals(listOf(102), repo.getRecommendProducts(listOf("101")).products.map { it.salePageId })
        // B is switched off in the shop's config.
        assertFalse(TagCategoryRecommendBRepo(context).recommendationEnabled)
    }

    @Test
    fun globalSwitchAndUnknownSource() = runBlocking {
        // The global switch is read when the config is fetched; turning it back on afterwards does
        // not change what was stored.
        shop.recommendationEnabled = false
        storeShopConfig()
        shop.recommendationEnabled = true
        assertFalse(TagCategoryRecommendARepo(context).recommendationEnabled)
        // B is switched on, but with a source type the repo does not know, so it must stay
        // disabled and return no recommend info.
        shop.recommendationPlacements["tagCategory"]!!["recommendationB"] = mapOf("isEnable" to true, "sourceType" to "other")
        // The shop's placements changed, so the config is fetched and stored again before repoB is
        // built.
        storeShopConfig()
        val repoB = TagCategoryRecommendBRepo(context)
        assertFalse(repoB.recommendationEnabled)
        assertNull(repoB.getRecommendProducts(listOf("101")).recommendInfoResult)
    }

    @Test
    fun nothingStoredEnablesNothing() {
        // Nothing was stored in this test's preferences, so the repo falls back to its defaults.
        val repo = TagCategoryRecommendARepo(context)
        assertFalse(repo.recommendationEnabled)
        // With no stored config, both embedded positions are -1.
        assertEquals(EmbeddedInfo(-1, -1), repo.embeddedInfo)
    }
}
