/*
 * Draws the SMS verify screen purely from two state holders and keeps no state of its own. The
 * code field state carries the typed code, its error and the verify call; the no-SMS section state
 * chooses between a link, a restriction notice, a countdown and a resend button. Keypad taps write
 * back through onVerifyCodeChange, and verify runs once six digits are in.
 */
package app.wallet.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** The keyboard's state on the verify screen: the code field's. */
typealias VerifyUiState = VerifyCodeFieldState

/** The verify screen of a code sent by SMS: the code typed on its keyboard, and the section for a code that did not come. */
object VerifyScreen {
    @Composable
    fun Content(
        primaryColor: Int,
        minorColor: Int,
        phone: String,
        resendSeconds: Int,
        verifyCodeState: VerifyCodeFieldState,
        noReceiveSmsState: NoReceiveSmsSectionState,
    ) {
        Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(stringResource(R.string.sms_verification_title, phone))
            // The code is padded to six marks so every slot always shows; for example, "12" is
            // drawn as "12○○○○".
            Text(verifyCodeState.verifyCode.padEnd(6, '○'), Modifier.padding(16.dp))
            if (verifyCodeState.errorCodeMessageType != null) Text(stringResource(R.string.verify_code_incorrect), color = Color(0xFFC62828))
            // The order matters: a restriction hides everything else, and until the link is tapped
            // only the link shows.
            when {
                noReceiveSmsState.restricted -> Text(stringResource(R.string.verify_sms_restricted))
                !noReceiveSmsState.isNoReceiveSmsClicked ->
                    TextButton(onClick = noReceiveSmsState.onNoReceiveSmsClick) { Text(stringResource(R.string.verify_no_sms)) }
                else -> {
                    Text(stringResource(R.string.verify_no_sms_hint, resendSeconds))
                    // A running resend countdown wins over the initial one, and the send button
                    // appears only when both are null or empty.
                    val wait = noReceiveSmsState.resendCountdown ?: noReceiveSmsState.initCountdown
                    if (!wait.isNullOrEmpty()) Text(stringResource(R.string.verify_sms_resend_wait, wait))
                    else Button(
                        onClick = noReceiveSmsState.resendVerification,
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(primaryColor), contentColor = Color(minorColor)),
                    ) { Text(stringResource(R.string.verify_sms_send)) }
                }
            }
            LazyVerticalGrid(GridCells.Fixed(3)) {
                // The twelve cells map one-to-one onto keyboardKeys() by index, three to a row.
                items(12) { CustomKeyboardItem(it, verifyCodeState) }
            }
        }
    }
}

/** The key at keyIndex of keyboardKeys(): a digit adds to the code, which is checked once it has six; backspace takes the last off. */
@Composable
internal fun LazyGridItemScope.KeyboardKey(keyIndex: Int, state: VerifyUiState) {
    val key = keyboardKeys()[keyIndex]
    // The blank cell is disabled, so it cannot be tapped.
    TextButton(enabled = key != KeyboardKey.BlankKey, onClick = {
        when (key) {
            is KeyboardKey.DigitKey -> if (state.verifyCode.length < 6) {
                val code = state.verifyCode + key.digit
                state.onVerifyCodeChange(code)
                if (code.length == 6) state.verify()
            }
            // On an empty code, dropLast leaves it empty.
            KeyboardKey.BackspaceKey -> state.onVerifyCodeChange(state.verifyCode.dropLast(1))
            KeyboardKey.BlankKey -> Unit
        }
    }) {
        Text(when (key) { is KeyboardKey.DigitKey -> key.digit.toString(); KeyboardKey.BackspaceKey -> "⌫"; KeyboardKey.BlankKey -> "" })
    }
}
