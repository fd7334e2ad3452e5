/*
 * Tests that the scan-result page, opened by its deep link with a barcode, shows that code and a
 * description of it, and finishes when its close control is tapped. It uses the empty compose rule
 * against the launched activity's Compose content.
 */
package com.torlanix.scan

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.torlanix.Launched
import api.coroutines.TestShop
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule
    val launched = Launched()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun theScanLinkShowsItsCodeAndWhatItIsAndCloses() {
        TestShop.use()
        // The path segment after the activity name is the scanned code that the page displays.
        val page = launched.link("torlanixref://shop/ScanResultActivity/4710000000017", ScanResultActivity::class.java)
        compose.onNodeWithText("4710000000017").assertExists()
        compose.onNodeWithText("A product barcode").assertExists()
        compose.onNodeWithContentDescription("close").performClick()
        // Tapping close finishes the activity. The check looks at `isFinishing` right after the
        // click.
        assertTrue(page.isFinishing)
    }
}
