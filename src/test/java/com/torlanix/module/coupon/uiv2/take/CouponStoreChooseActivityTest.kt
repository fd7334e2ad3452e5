/*
 * Tests the store chooser for gift coupon 12. Its keyword field must filter the store list, and
 * taking a coupon that is already held must be refused and close the page. launch starts the
 * chooser with the coupon's argument bundle and waits until the stores have loaded. takeAt then
 * picks a store, confirms, accepts the confirmation alert and returns the alert that answers it.
 */
package com.torlanix.module.coupon.uiv2.take

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.base.router.args.coupon.CouponStoreChooseActivityArg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class CouponStoreChooseActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val members = TestShop.signIn().let { TestShop.members }

    private fun launch(): ActivityScenario<CouponStoreChooseActivity> {
        // The argument object turns into the extras bundle the chooser reads its coupon id and
        // type from.
        val scenario = ActivityScenario.launch<CouponStoreChooseActivity>(
            Intent(context, CouponStoreChooseActivity::class.java).putExtras(CouponStoreChooseActivityArg(12, com.torlanix.data.model.cytero.v2.CouponType.Gift).toBundle())
        )
        // "Taipei East" appearing marks the store list as loaded.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Taipei East").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    private fun takeAt(store: String): AlertDialog {
        compose.onNodeWithText(store).performClick()
        compose.onNodeWithText(context.getString(R.string.coupon_store_selector_double_check_hint_confirm)).performClick()
        compose.waitForIdle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted click so the take request goes out.
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation alert is the first shown dialog, so a count above one means the answer
        // has arrived.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowDialog.getShownDialogs().size > 1 }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun keywordFiltersTheStores() {
        launch()
        compose.onNodeWithText("Taipei Main").assertExists()
        // The only node with a set-text action is the keyword field; typing "east" leaves "Taipei
        // Main" out.
        compose.onNode(hasSetTextAction()).performTextInput("east")
        compose.waitForIdle()
        assertTrue(compose.onAllNodesWithText("Taipei Main").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aTakenCouponIsRefusedAndThePageCloses() {
        // With coupon 12 already held, the take is refused.
        members.holders[12L] = 1
        val scenario = launch()
        val refused = takeAt("Taipei Main")
        assertEquals("This coupon has already been taken", refused.findViewById<TextView>(android.R.id.message)!!.text)
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting the refusal finishes the chooser.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
