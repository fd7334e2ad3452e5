/*
 * Renders the store stock list in Compose. It shows each store row and the text given as second
 * argument, and a click passes back that row's data. With no stores it shows a no-result
 * placeholder instead.
 */
package storestock.view

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.torlanix.data.model.storestock.StoreStockItemData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreStockItemsContentTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun storesAreListedAndClickable() {
        val clicked = mutableListOf<StoreStockItemData>()
        val stores = listOf(StoreStockItemData(1, "Taipei Main", "In stock"), StoreStockItemData(2, "Taipei East", "Few left"))
        compose.setContent { StoreStockItemsContent(stores, "Open 10-22", { clicked += it }) }
        compose.onNodeWithText("Open 10-22").assertExists()
        compose.onNodeWithText("Taipei East").performClick()
        // Clicking the second store's name hands back exactly that store's data, and only once.
        assertEquals(listOf(stores[1]), clicked)
    }

    @Test
    fun noStoresShowsThePlaceholder() {
        // An empty list with a blank second argument; only the placeholder text is checked.
        compose.setContent { StoreStockItemsContent(emptyList(), " ", {}) }
        compose.onNodeWithText("Store stock no result").assertExists()
    }
}
