/*
 * Renders a Compose chip group of SKU options and checks that a hidden option is left out and that
 * a click hands back the option that was clicked.
 */
package storestock.ui

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import data.SkuOption
import model.SkuOptionGroup
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProductSkuOptionChipGroupTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsVisibleOptionsAndPassesTheClickedOne() {
        val clicked = mutableListOf<SkuOption>()
        val options = listOf(SkuOption("S", true, true, true), SkuOption("M", false, true, true), SkuOption("XL", false, false, false))
        compose.setContent { ProductSkuOptionChipGroup(SkuOptionGroup(options)) { clicked += it } }
        // XL, with all three flags false, is not rendered; M, with only its first flag false, is
        // shown and can be clicked.
        compose.onNodeWithText("XL").assertDoesNotExist()
        compose.onNodeWithText("M").performClick()
        assertEquals(listOf(options[1]), clicked)
    }
}
