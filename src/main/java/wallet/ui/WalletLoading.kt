package wallet.ui

/** Whether the wallet is busy getting a page ready. */
sealed interface WalletLoading {
    object Loading : WalletLoading

    object Idle : WalletLoading
}
