/*
 * Calls SelriNorRepository.getSelriNorValue for a signed-in member and checks that the member card
 * stored by MemberHelper is updated. The published vipCardChanged value must match it afterwards.
 * It also checks that a member whose card is removed from TestShop ends up with no stored card.
 */
package app.selrinor

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import kotlinx.coroutines.runBlocking
import memberhelper.MemberHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SelriNorRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val shop = TestShop.signIn()

    /**
     * After the blocking fetch the main looper is idled so anything posted to vipCardChanged lands
     * before the stored card and the published one are compared.
     */
    private fun refresh(): String? {
        runBlocking { SelriNorRepository(MemberHelper(context)).getSelriNorValue() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MemberHelper(context).vipCard, MemberHelper.vipCardChanged.value)
        return MemberHelper(context).vipCard?.cardCode
    }

    @Test
    fun refreshesTheStoredMemberCard() {
        // The shop's members belong to a store (its panel mode, shop_features.xml): the store's card.
        assertEquals("L001", refresh())
    }

    @Test
    fun aMemberWithNoCardClearsTheStoredOne() {
        refresh()
        // Member 1's location card is taken out for this test only; the finally block puts it back
        // so the shared TestShop keeps it for other tests.
        val kept = TestShop.members.locationCards.remove(1)!!
        try {
            assertEquals(null, refresh())
        } finally {
            TestShop.members.locationCards[1] = kept
        }
    }
}
