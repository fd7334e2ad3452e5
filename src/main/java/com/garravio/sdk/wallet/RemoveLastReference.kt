/*
 * Callable wrapper that removes the last HistoryStack entry when invoked.
 */
package com.garravio.sdk.wallet

import walletcore.HistoryStack

class RemoveLastReference(private val receiver: HistoryStack) : () -> Unit {
	@Override
	public override fun invoke() {
		receiver.removeLast()
	}
}
