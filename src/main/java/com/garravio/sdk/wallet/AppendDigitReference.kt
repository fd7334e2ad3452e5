/*
 * Function object that forwards each digit string to the keypad state's appendDigit.
 */
package com.garravio.sdk.wallet

import core.KeypadState

internal class AppendDigitReference(private val receiver: KeypadState) : (String) -> Unit {
    override fun invoke(digit: String) {
        receiver.appendDigit(digit)
    }
}
