/*
 * Exercises FavoriteButton for member 1 against TestShop. A click adds or removes the bound sale
 * page on the shop, shows a toast, updates the selected state and keeps a local favourite store.
 * Each click is awaited by polling the main looper for a toast.
 */
package app.ui

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import api.coroutines.TestShop
import com.torlanix.R
import com.torlanix.base.views.custom.FavoriteButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavoriteButtonTest {
    private val shop = TestShop.signIn()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val button = FavoriteButton(activity).also { activity.setContentView(it) }
    /**
     * Live favourites set of member 1 in the shop, compared against after each click.
     */
    private val favorites = TestShop.products.favoritesOf(1)

    /**
     * Clicks once, then idles the main looper up to 500 rounds with 10 ms sleeps, about 5 s. It
     * throws if done() never holds.
     */
    private fun clickAndWait(done: () -> Boolean) {
        button.performClick()
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    @Test
    fun addsThenRemovesAFavourite() {
        favorites.clear()
        button.bindSalePageId(101, false)
        // The first toast marks the add as finished; its text and the shop's set are checked
        // after.
        clickAndWait { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.toast_favorite_add_success), ShadowToast.getTextOfLatestToast())
        assertEquals(setOf(101), favorites)
        assertEquals(true, button.isSelected)

        // The toast count reaching 2 is what marks the second click, the removal, as done.
        clickAndWait { ShadowToast.shownToastCount() == 2 }
        assertEquals(activity.getString(R.string.toast_favorite_cancel), ShadowToast.getTextOfLatestToast())
        assertEquals(emptySet<Int>(), favorites)
        // The local store keeps ids as strings, so 101 is looked up as "101".
        assertEquals(false, button.favoriteStore!!.ids.contains("101"))
    }

    @Test
    fun aRefusedRemovalKeepsTheLocalFavouriteAndIsTold() {
        favorites.clear()
        // 102 is in the local store but not in the shop's set, so the click tries a removal the
        // shop refuses.
        button.favoriteStore!!.add(102)
        button.bindSalePageId(102, false)
        clickAndWait { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.data_error), ShadowToast.getTextOfLatestToast())
        // After the refused removal the local store still has "102", and the data_error toast is
        // shown.
        assertEquals(true, button.favoriteStore!!.ids.contains("102"))
    }
}
