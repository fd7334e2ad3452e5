/*
 * Renders ConfirmToPayScreen directly in Compose with fixed colours, fixed expiry info and a given
 * list of payment methods, and records every callback into events. One test picks an instalment,
 * the stored value and its action, tries the expired card and then pays. The other shows only an
 * expired card with paying disabled, where only the add-card entry reacts.
 */
package com.garravio.sdk.wallet

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.ExpiryInfo
import app.wallet.ui.PaymentMethod
import app.wallet.ui.TransactionPaymentMethods
import app.wallet.ui.WalletOption
import com.garravio.sdk.wallet.data.paytype.PayType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfirmToPayScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Callbacks append either their argument or a fixed string for the add and confirm actions, so
     * the list's order is the order of the calls.
     */
    private val events = mutableListOf<Any>()
    /**
     * Kept as a field so the test can compare the instalment the callback reports by equality.
     */
    private val three = AllowInstalmentInfo(3, 0, 400, "TWD", "3 instalments")
    private val card = CreditCardTransaction("c1", true, PayType.CreditCard, false, "Visa", "Bank A", "1234 **** **** 5678",
        instalments = listOf(AllowInstalmentInfo(1, 0, 1200, "TWD", "Pay at once"), three))
    private val expired = CreditCardTransaction("c2", false, PayType.CreditCard, true, "JCB", "Bank B", "4321 **** **** 8765")
    private val stored = WalletOption("mp1", false, PayType.StoredValue, CardType.TWD, "", "Member card", 50000)

    private fun show(methods: List<PaymentMethod>, canPay: Boolean) = compose.setContent {
        ConfirmToPayScreen(
            ThemeColors(0xFF0000FF.toInt(), 0xFFFFFFFF.toInt(), 0xFF000000.toInt()),
            ExpiryInfo("2026/12/31 23:59", 0, CardType.TWD, 1, 1200, "Pending", null),
            TransactionPaymentMethods(methods.any { it is CreditCardTransaction && !it.isExpired }, methods),
            canPay, { events += it }, { events += it }, { events += "add" }, { events += it }, { events += "confirm" },
        )
    }

    @Test
    fun theTradeIsPaidWithTheChosenMethodAndInstalment() {
        show(listOf(card, expired, stored), canPay = true)
        compose.onNodeWithText("NT$1,200").assertExists()
        compose.onNodeWithText("Credit card expired").assertExists()
        compose.onNodeWithText("3 instalments").performClick()
        // Lower items are scrolled into view before tapping, since the screen may not show them
        // all at once.
        compose.onNodeWithText("Member card").performScrollTo().performClick()
        compose.onNodeWithText("Stored value action").performScrollTo().performClick()
        // The expired card can't be chosen.
        compose.onNodeWithText("4321 **** **** 8765").performScrollTo().performClick()
        compose.onNodeWithText("Direct pay").performClick()
        // The expected calls in order are the chosen instalment, the stored value method, the
        // stored value's id "mp1" from its action entry, and confirm; the expired card adds
        // nothing.
        assertEquals(listOf(three, stored, "mp1", "confirm"), events)
    }

    @Test
    fun withoutAValidCardItOffersOneAndCannotPay() {
        show(listOf(expired), canPay = false)
        compose.onNodeWithText("No valid transaction method").assertExists()
        compose.onNodeWithText("Add credit card entry").performClick()
        compose.onNodeWithText("Direct pay").performClick()
        // With canPay false, Direct pay records no confirm, so only the add-card call is left.
        assertEquals(listOf<Any>("add"), events)
    }
}
