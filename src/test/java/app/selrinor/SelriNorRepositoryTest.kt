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

    private fun refresh(): String? {
        runBlocking { SelriNorRepository(MemberHelper(context)).getSelriNorValue() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MemberHelper(context).vipCard, MemberHelper.vipCardChanged.value)
        return MemberHelper(context).vipCard?.cardCode
    }

    @Test
    fun refreshesTheStoredMemberCard() {
        assertEquals("C001", refresh())
        System.setProperty("torlanix.panelMode", "LocationMember")
        try {
            assertEquals("L001", refresh())
        } finally {
            System.clearProperty("torlanix.panelMode")
        }
    }

    @Test
    fun aMemberWithNoCardClearsTheStoredOne() {
        refresh()
        val cards = shop.members.getValue(1).cards
        val kept = cards.toList()
        cards.clear()
        try {
            assertEquals(null, refresh())
        } finally {
            cards += kept
        }
    }
}
