/*
 * Tests that the related-category bottom sheet reports the tapped category to its
 * `onRelatedCategoryClick` callback and then removes itself from the fragment manager. The sheet
 * is shown on a bare FragmentActivity, and its Compose content is reached through the empty
 * compose rule.
 */
package com.torlanix.product.relatedcategory

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductRelatedCategoryBottomSheetFragmentTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    /**
     * Built when the test class is created. `setup()` takes the activity through create, start and
     * resume, so the sheet can be shown right away.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun aClickedCategoryIsReportedAndTheSheetCloses() {
        val list = listOf(RelatedCategory(1, "Tea"), RelatedCategory(3, "Green tea"))
        val sheet = ProductRelatedCategoryBottomSheetFragment.newInstance(list)
        val clicked = mutableListOf<RelatedCategory>()
        // The callback is set before `show`, so the first click is recorded.
        sheet.onRelatedCategoryClick = { clicked += it }
        sheet.show(activity.supportFragmentManager, "related")
        compose.onNodeWithText("Green tea").performClick()
        // Lets the click's handling and the dismissal finish before the checks.
        compose.waitForIdle()
        // Only the tapped second category is reported, exactly once.
        assertEquals(listOf(list[1]), clicked)
        // A null lookup by the tag means the sheet was dismissed after the click.
        assertNull(activity.supportFragmentManager.findFragmentByTag("related"))
    }
}
