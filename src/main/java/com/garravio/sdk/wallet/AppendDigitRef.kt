/*
 * Wraps DigitInput.appendDigit as a function value taking one string.
 */
package com.garravio.sdk.wallet

import walletcore.DigitInput

internal class AppendDigitRef(private val receiver: DigitInput) : (String) -> Unit {
    override fun invoke(p0: String) {
       receiver.appendDigit(p0)
    }
}
