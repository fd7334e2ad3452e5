package walletcore

import app.wallet.ui.WalletViewModel
import com.garravio.sdk.wallet.CardEntryResult

/** A call ended by a shared error (told by the wallet activity): loading stops, then [onComplete]. */
internal class ProcessingHandler(private val viewModel: WalletViewModel, private val onComplete: () -> Unit) : () -> Unit {
    override fun invoke() {
        viewModel.loading.value = false
        onComplete()
    }
}

/** A card entry found: loading stops, [onResult] gets it, then [onComplete]. */
internal class CardEntryHandler(
    private val viewModel: WalletViewModel,
    private val onResult: (CardEntryResult) -> Unit,
    private val onComplete: () -> Unit,
) : (CardEntryResult) -> Unit {
    override fun invoke(result: CardEntryResult) {
        viewModel.loading.value = false
        onResult(result)
        onComplete()
    }
}
