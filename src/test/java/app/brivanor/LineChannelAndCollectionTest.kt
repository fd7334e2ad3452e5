/*
 * Checks two member-zone lookups against TestShop. LineChannelIdFetcher copies the shop's LINE
 * channel id into BrivaNorViewModel.lineChannelId, or leaves it null when the shop has none.
 * CollectionIdsFlowLambda, run as a flow body, emits member 1's favourite product ids as strings.
 */
package app.brivanor

import android.os.Looper
import api.coroutines.TestShop
import app.error.ErrorCode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineChannelAndCollectionTest {
    @Test
    fun fetchesTheShopsLineChannelOnlyWhenItHasOne() {
        TestShop.use()
        val viewModel = BrivaNorViewModel()
        runBlocking { LineChannelIdFetcher(this, false, viewModel).fetch() }
        // The value is read only after idling the main looper, so anything the fetch posted to the
        // main thread has already arrived.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("1650000001", viewModel.lineChannelId.value)

        // This clears shared TestShop state; the finally puts the id back even when the assertion
        // fails, so later tests still see a channel.
        TestShop.memberZoneV3.lineChannelId = null
        try {
            val none = BrivaNorViewModel()
            runBlocking { LineChannelIdFetcher(this, false, none).fetch() }
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(none.lineChannelId.value)
        } finally {
            TestShop.memberZoneV3.lineChannelId = "1650000001"
        }
    }

    @Test
    fun collectionIdsAreTheMembersFavourites() = runBlocking {
        TestShop.signIn()
        val favorites = TestShop.products.favoritesOf(1)
        // The favourites set is shared, so it is emptied and given one id, which makes the
        // expected list exact. Ids come back as strings, so 102 is expected as "102".
        favorites.clear(); favorites += 102
        assertEquals(listOf("102"), flow(CollectionIdsFlowLambda(BrivaNorRepo(), ErrorCode.ErrorModule.BrivaNor)).first())
    }
}
