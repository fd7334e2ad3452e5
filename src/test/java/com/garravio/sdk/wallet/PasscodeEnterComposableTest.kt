/*
 * Renders PasscodeEnterComposable under Robolectric and checks its wrong-passcode line: shown as
 * attempts out of retryLimit when a limit is set, absent when none is.
 */
package com.garravio.sdk.wallet

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasscodeEnterComposableTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsAttemptsOutOfTheRetryLimit() {
        // attemptsCount is left unset, yet the text expects "0 of 5", so its default counts as
        // zero attempts.
        compose.setContent { PasscodeEnterComposable(0xFFFF5353.toInt(), PasscodeEnterErrorData(retryLimit = 5)) }
        compose.onNodeWithText("Wrong passcode: 0 of 5 attempts").assertExists()
    }

    @Test
    fun drawsNothingWithoutARetryLimit() {
        compose.setContent { PasscodeEnterComposable(0, PasscodeEnterErrorData(attemptsCount = 2)) }
        compose.onNodeWithText("Wrong passcode", substring = true).assertDoesNotExist()
    }
}
