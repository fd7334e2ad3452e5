/*
 * Checks that UrlBuilder builds share and page URLs from the domain and shop id held in torlanix.*
 * system properties. It also checks how UtmParser finds query parameters. The first test saves the
 * three properties, sets its own values, and puts the saved ones back at the end.
 */
package app.deeplink

import android.net.Uri
import app.utm.UtmParser
import com.torlanix.WelcomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.torlanix.Launched
import org.junit.Rule
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlBuilderTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun shareLinksUseTheShopDomainAndCarryUtm() {
        // clearProperty returns the previous value, so the map holds each old value, or null when
        // it was unset, for restoring later.
        val saved = listOf("customDomain", "defaultDomain", "shopId").associateWith { System.clearProperty("torlanix.$it") }
        System.setProperty("torlanix.defaultDomain", "shop.test")
        System.setProperty("torlanix.shopId", "3")
        launched.start(WelcomePageActivity::class.java)
        val builder = UrlBuilder()
        val share = builder.buildUrl(PageType.SalePageShare, "123")
        // The share URL carries shopId, then the three utm parameters; the campaign ends with the
        // page id in brackets.
        assertEquals("https://shop.test/SalePage/Index/123?shopId=3&utm_source=app_sharing&utm_medium=cpc&utm_campaign=Fa sale page[-123]", share)
        // The space in the tag is written as '+' while the comma is kept. This URL has a pages and
        // sort parameter and no shopId.
        assertEquals("https://shop.test/tagCategory/a+b,c?pages=1&sortMode=Newest&utm_source=app_sharing&utm_medium=cpc&utm_campaign=Fa tag category",
            builder.buildUrl(PageType.TagCategoryList, "a b,c"))
        // With an empty option and -1, the URL gets no utm parameters, only shopId.
        assertEquals("https://shop.test/v2/Brand/8?shopId=3", builder.buildUrlWithOptions(PageType.BrandTelreMex, "8", "", -1))

        System.setProperty("torlanix.customDomain", "my.shop")
        // Once customDomain is set, the same builder uses it in place of defaultDomain, and the
        // home URL has no shopId.
        assertEquals("https://my.shop/v2/official", builder.buildUrl(PageType.Home, ""))
        // Each saved value is set back, and keys that were unset before are cleared.
        saved.forEach { (k, v) -> if (v == null) System.clearProperty("torlanix.$k") else System.setProperty("torlanix.$k", v) }
    }

    @Test
    fun utmParametersAreFoundInPlainAndEncodedQueries() {
        assertEquals(mapOf("utm_source" to "fb", "x" to "1"), UtmParser.parseQueryParams(Uri.parse("https://a/b?utm_source=fb&x=1")))
        // The query is percent-encoded, and hasUtmParam still finds gclid inside it.
        assertTrue(UtmParser.hasUtmParam(Uri.parse("https://a/b?q%3D1%26gclid%3Dz")))
        // A key named just "utm" is not counted as a UTM parameter.
        assertFalse(UtmParser.hasUtmParam(Uri.parse("https://a/b?utm=1")))
        // A URL with no query gives null, not an empty map.
        assertEquals(null, UtmParser.parseQueryParams(Uri.parse("https://a/b")))
    }
}
