/*
 * Test helper for driving the app the way a user does, by waiting on the main looper, laying views
 * out and reading what they show. `settle` is the waiting loop, and the other methods call it
 * before reading. `openFromHome` goes from the main screen through a home card to a product page.
 * `texts` and the companion's `views`, `texts` and `skuPicker` collect views and visible strings
 * from a view tree or the latest dialog. `layOut` gives lists a fixed size so they attach their
 * rows, which must happen before rows can be read.
 */
package com.torlanix.product

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.cms.views.CmsView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import productcard.ProductCardContainer

/** Opens product pages as a user does, and reads what they show. */
class ProductPages(private val launched: Launched) {
    /**
     * Runs queued main-looper work, then checks the condition, up to 200 rounds with 25 ms of real
     * sleep between rounds (about 5 s of sleeping in all). It returns true as soon as the
     * condition holds and false if it never does. Callers here ignore a false result and let their
     * next assertion or `!!` fail instead.
     */
    fun settle(until: () -> Boolean): Boolean {
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return true; Thread.sleep(25) }
        return false
    }

    /** The page of the home card titled [title], after the app started (and fetched its settings). */
    fun openFromHome(title: String): ProductPageActivity {
        val main = launched.start(MainActivity::class.java)
        // The home screen is read only after the recommendation settings hold data, so the cards
        // built from them are present.
        settle { ProductRecommendationConfigPrefs(main).config.data != null }
        val home = main.findViewById<CmsView>(R.id.cms_view)!!
        // Waits until the CMS list's adapter reports exactly 10 items, then lays the list out so
        // those items become child views.
        settle { home.adapter?.itemCount == 10 }
        layOut(home)
        // Each card's title is filled in after binding, so the code waits per card for a non-empty
        // title before comparing it. `first` throws if no laid-out card carries the title.
        val card = (0 until home.childCount).map { home.getChildAt(it) }.filterIsInstance<ProductCardContainer>()
            .first { settle { it.findViewById<TextView>(R.id.product_card_title)!!.text.isNotEmpty() }; it.findViewById<TextView>(R.id.product_card_title)!!.text == title }
        card.performClick()
        // The click queued an activity start on the main activity. The helper takes that intent
        // and launches it as the product page.
        return launched.start(ProductPageActivity::class.java, shadowOf(main).nextStartedActivity)
    }

    /** The texts the page shows, once it shows [expected]; its list laid out whole. */
    fun texts(page: ProductPageActivity, expected: String): List<String> {
        // Holds the result of the latest poll, so on a timeout the caller still gets the last
        // texts read.
        var texts = emptyList<String>()
        settle {
            // Lays the list out again on every poll, because rows that arrive later only become
            // views after a new layout.
            page.findViewById<RecyclerView>(R.id.product_first_screen_list)?.let(::layOut)
            texts = texts(page.window.decorView)
            expected in texts
        }
        return texts
    }

    private fun layOut(view: View) {
        // Exact specs of 1080 by 8000 px make a RecyclerView attach every row that fits in that
        // height, not only the first screen's worth.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 8000)
    }

    companion object {
        /**
         * Pre-order walk: the view itself comes first, then each child's subtree in child order. A
         * non-group view yields a list of just itself.
         */
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

        /** The list of the SKU picker (the product bottom sheet) when it shows. */
        fun skuPicker(): ListView? = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::views)?.filterIsInstance<ListView>()?.singleOrNull()

        /**
         * Depth-first, in child order. Any view that is not VISIBLE drops its whole subtree.
         * Buttons and edit fields are TextViews, so their text is included. A plain non-text view
         * contributes nothing.
         */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
