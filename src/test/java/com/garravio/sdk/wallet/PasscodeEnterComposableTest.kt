package com.garravio.sdk.wallet

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasscodeEnterComposableTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun errorShowsOnlyOnceTheServerGaveARetryLimit() {
        var data by mutableStateOf(PasscodeEnterErrorData(attemptsCount = 2))
        rule.setContent { PasscodeEnterComposable(0xFFFF0000.toInt(), data) }
        rule.onAllNodesWithText("Passcode enter error").assertCountEquals(0)
        data = PasscodeEnterErrorData(5, 2)
        rule.onNodeWithText("Passcode enter error").assertExists()
    }
}
