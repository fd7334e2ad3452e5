/*
 * Renders LoyaltyInfoLayout with two LoyaltyInfo blocks, one with a suffix and one without. It
 * checks that the suffix text appears and that clicking a block runs only that block's lambda. The
 * opened list records which lambda ran, in order.
 */
package app.brivanor.loyalty

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import loyalty.LoyaltyInfo
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoyaltyInfoLayoutTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun eachBlockShowsItsValuesAndOpensItsPage() {
        val opened = mutableListOf<String>()
        compose.setContent {
            LoyaltyInfoLayout(infoList = listOf(
                LoyaltyInfo("Points", "70", " pts") { opened += "points" },
                LoyaltyInfo("Coupons", "2") { opened += "coupons" },
            ))
        }
        // The suffix is matched as its own text node, leading space included.
        compose.onNodeWithText(" pts").assertExists()
        // Clicking by label reaches the Coupons block; only its lambda should add to opened.
        compose.onNodeWithText("Coupons").performClick()
        assertEquals(listOf("coupons"), opened)
    }
}
