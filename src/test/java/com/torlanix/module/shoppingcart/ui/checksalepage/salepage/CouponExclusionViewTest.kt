/*
 * Checks that a row built by CouponExclusionView.createExcludeItem shows the given text in
 * exclude_cytero_text. The view's own getSalePageUseCyteRoNotPromotion string serves as both input
 * and expectation.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.salepage

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class CouponExclusionViewTest {
    @Test
    fun exclusionRowShowsItsDescription() {
        val view = CouponExclusionView(ApplicationProvider.getApplicationContext())
        val row = view.createExcludeItem(view.getSalePageUseCyteRoNotPromotion())
        view.addView(row)
        assertEquals(view.getSalePageUseCyteRoNotPromotion(), row.findViewById<TextView>(R.id.exclude_cytero_text)!!.text.toString())
    }
}
