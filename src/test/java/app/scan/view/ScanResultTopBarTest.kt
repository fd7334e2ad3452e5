/*
 * Renders the scan result top bar with recording callbacks, then taps its close and back icons,
 * found by content description, and checks that each tap reached the callback wired to it.
 */
package app.scan.view

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanResultTopBarTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun backAndCloseEachReachTheirCallback() {
        // The theme's resources are read through the app's holder, which its activities set.
        app.main.AppContextHolder.context = ApplicationProvider.getApplicationContext()
        val taps = mutableListOf<String>()
        // Each callback appends its own name, so the list records both which callbacks fired and
        // in what order.
        compose.setContent { ScanResultTopBar(onBack = { taps += "back" }, onClose = { taps += "close" }) }
        // The title text is looked up verbatim, so it must match the bar's string exactly.
        compose.onNodeWithText("기기 정보 확인").assertExists()
        compose.onNodeWithContentDescription("close").performClick()
        compose.onNodeWithContentDescription("back").performClick()
        // Close is tapped first, so ["close", "back"] shows that each icon fires only its own
        // callback, exactly once.
        assertEquals(listOf("close", "back"), taps)
    }
}
