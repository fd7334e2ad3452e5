/*
 * Renders the related-category screen with two categories. It checks that tapping a row hands that
 * row's category to the click callback and that tapping the close icon calls dismiss once.
 */
package product.relatedcategory

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelatedCategoryScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun rowClickPassesItsCategoryAndCloseDismisses() {
        val clicked = mutableListOf<RelatedCategory>()
        var dismissed = 0
        val list = listOf(RelatedCategory(1, "Tea"), RelatedCategory(3, "Green tea"))
        // The arguments are the list, the click callback and the dismiss callback, in that order.
        compose.setContent { RelatedCategoryScreen(list, { clicked += it }, { dismissed++ }) }
        compose.onNodeWithText("Green tea").performClick()
        assertEquals(listOf(list[1]), clicked)
        // The close control is found by its text, Icon common close.
        compose.onNodeWithText("Icon common close").performClick()
        assertEquals(1, dismissed)
    }
}
