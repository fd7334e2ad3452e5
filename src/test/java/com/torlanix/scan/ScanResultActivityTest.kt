package com.torlanix.scan

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.torlanix.Launched
import com.torlanix.data.model.scan.standard.ScanResultData
import com.torlanix.nineyirouter.TorlanixRouter
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routeinfo.RoutingNames

@RunWith(RobolectricTestRunner::class)
class ScanResultActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule
    val launched = Launched()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun showsTheScannedCodeAndCloses() {
        val meta = TorlanixRouter.route(RoutingNames.routingScanResultActivity)
        meta.addInit { setArgs { bundleOf("data" to ScanResultData("4710000000017", "Green Tea 500ml")) } }
        meta.navigate(app)
        val page = launched.start(ScanResultActivity::class.java, shadowOf(app).nextStartedActivity)
        compose.onNodeWithText("4710000000017").assertExists()
        compose.onNodeWithText("Green Tea 500ml").assertExists()
        compose.onNodeWithContentDescription("close").performClick()
        assertTrue(page.isFinishing)
    }
}
