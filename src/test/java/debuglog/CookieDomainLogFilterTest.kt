/*
 * Checks which log entries the cookie-domain filter lets through: requests to a listed domain,
 * matched whatever the letter case, and entries that carry no URL.
 */
package debuglog

import logging.LogEntry
import logging.LogLevel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CookieDomainLogFilterTest {
    private val filter = CookieDomainLogFilter(listOf("", "shop.example"))

    @Test
    fun passesCookieDomainsAndEntriesWithoutUrl() {
        assertTrue(filter.handleLog(LogEntry.Request("https://api.SHOP.example/cart")))
        // other.example matches no listed domain, so this response is filtered out.
        assertFalse(filter.handleLog(LogEntry.Response("https://other.example/cart")))
        assertTrue(filter.handleLog(LogEntry.Message(LogLevel.INFO, "hi")))
    }
}
