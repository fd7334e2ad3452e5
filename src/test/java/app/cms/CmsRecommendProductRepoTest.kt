/*
 * Checks CmsRecommendProductRepo's recommendations for a CMS module, and the card helpers in
 * CardEdgeScaleUtils. getRecommendProducts returns products with tracking info only for the list
 * and source TestShop serves; other lists and unknown sources give an empty result. isJooiiEnabled
 * reads the isJooiiActive setting of RecommendationSettings and holds only for "p2i".
 */
package app.cms

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import app.cms.modules.CardEdgeScaleUtils
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.attribute.productA.CardEdgeScale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import source.ProductRecommendationSource

@RunWith(RobolectricTestRunner::class)
class CmsRecommendProductRepoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun jooiiP2iProductsForACmsModule() = runBlocking {
        TestShop.use()
        val repo = CmsRecommendProductRepo(context)
        val result = repo.getRecommendProducts(PageType.CustomPage, CmsModuleEnum.ProductA, ProductRecommendationSource.Jooii, "p2i", 2)
        assertEquals(listOf(101, 102), result.products.map { it.salePageId })
        // The tracking title joins the page's name and the module's name with "-".
        assertEquals("Fa custom page-Fa cms product a", result.trackingInfo!!.title)
        // Other lists and unknown sources give an empty result.
        assertTrue(repo.getRecommendProducts(PageType.MainPage, CmsModuleEnum.ProductB, ProductRecommendationSource.Jooii, "i2i", 2).products.isEmpty())
        assertTrue(repo.getRecommendProducts(PageType.MainPage, CmsModuleEnum.ProductC, ProductRecommendationSource.Unknown, "p2i", 2).products.isEmpty())
        // Until isJooiiActive is set, the source is reported as off even for "p2i".
        assertFalse(repo.isJooiiEnabled(ProductRecommendationSource.Jooii, "p2i"))
        RecommendationSettings(context).isJooiiActive = true
        assertTrue(repo.isJooiiEnabled(ProductRecommendationSource.Jooii, "p2i"))
        // With the setting on, only the "p2i" list counts as enabled; "i2i" stays off.
        assertFalse(repo.isJooiiEnabled(ProductRecommendationSource.Jooii, "i2i"))
    }

    @Test
    fun cardRatioAndSameActivityTime() {
        // heightWidthRatio reads "width:height": "4:3" gives 3 / 4 = 0.75.
        assertEquals(0.75, CardEdgeScaleUtils.heightWidthRatio(CardEdgeScale("4:3")), 0.0)
        // A part that is not a number, or a zero width, gives the fallback ratio of 1.0.
        assertEquals(1.0, CardEdgeScaleUtils.heightWidthRatio(CardEdgeScale("4:x")), 0.0)
        assertEquals(1.0, CardEdgeScaleUtils.heightWidthRatio(CardEdgeScale("0:3")), 0.0)
        // isSameValue compares parsed instants, so a slash-separated time equals the same time in
        // ISO form. Times one second apart differ, and text that does not parse is never equal,
        // even to itself.
        assertTrue(CardEdgeScaleUtils.isSameValue("2026/12/01 10:00:00", "2026-12-01T10:00:00"))
        assertFalse(CardEdgeScaleUtils.isSameValue("2026/12/01 10:00:00", "2026/12/01 10:00:01"))
        assertFalse(CardEdgeScaleUtils.isSameValue("soon", "soon"))
    }
}
