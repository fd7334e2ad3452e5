/*
 * Checks that LineBindingPrivacyRepo returns the stub shop's policy HTML for a known version and
 * an empty string for a version the shop does not have.
 */
package app.evlalin

import api.coroutines.TestShop
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LineBindingPrivacyRepoTest {
    /**
     * TestShop.use() runs for its setup first; only the members data is kept.
     */
    private val data = TestShop.use().let { TestShop.members }

    @Test
    fun policyHtmlOrEmptyForAnUnknownVersion() = runBlocking {
        assertEquals(data.linePrivacyPolicies[1], LineBindingPrivacyRepo(1).getLineBindingPrivacyPolicyHtml())
        assertEquals("", LineBindingPrivacyRepo(9).getLineBindingPrivacyPolicyHtml())
    }
}
