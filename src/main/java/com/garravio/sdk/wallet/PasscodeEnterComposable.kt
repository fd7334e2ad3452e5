/*
 * Composable that passes its value and error state unchanged to PasscodeEnterError.
 */
package com.garravio.sdk.wallet

import androidx.compose.runtime.Composable
import app.wallet.ui.PasscodeEnterError

@Composable
fun PasscodeEnterComposable(
    value: Int,
    state: PasscodeEnterErrorData
) {
    PasscodeEnterError(value, state)
}
