/*
 * Function object that forwards each string it receives to the keypad's appendDigit.
 */
package com.garravio.sdk.wallet

import walletcore.NumericKeypad

internal class AppendDigitFunction(private val numericKeypad: NumericKeypad) : (String) -> Unit {

    override fun invoke(p0: String) {
        numericKeypad.appendDigit(p0)
    }
}
