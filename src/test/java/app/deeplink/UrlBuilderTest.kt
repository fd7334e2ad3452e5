package app.deeplink

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlBuilderTest {
    @After
    fun tearDown() {
        listOf("torlanix.shopId", "torlanix.defaultDomain", "torlanix.customDomain").forEach(System::clearProperty)
    }

    @Test
    fun shareLinksUseTheShopDomainAndTheirPageRules() {
        System.setProperty("torlanix.shopId", "7")
        System.setProperty("torlanix.defaultDomain", "shop.test")
        ApplicationContextProvider.application = ApplicationProvider.getApplicationContext<Application>()
        val builder = UrlBuilder()
        assertEquals("https://shop.test/SalePage/Index/5?shopId=7", builder.buildUrl(PageType.SalePage, "5"))
        assertEquals("https://shop.test/v2/Brand/3?shopId=7&shopCategoryId=0", builder.buildUrl(PageType.BrandTelreMex, "3"))
        assertEquals("https://shop.test/v2/Brand/3?shopId=7&sortMode=Newest",
            builder.buildUrlWithOptions(PageType.BrandTelreMex, "3", "Newest", -1))
        val campaign = ApplicationContextProvider.application.getString(resource.StringRes2.fa_sale_page)
        System.setProperty("torlanix.customDomain", "my.shop")
        assertEquals("https://my.shop/SalePage/Index/5?shopId=7&utm_source=app_sharing&utm_medium=cpc&utm_campaign=$campaign[-5]",
            builder.buildUrl(PageType.SalePageShare, "5"))
    }
}
