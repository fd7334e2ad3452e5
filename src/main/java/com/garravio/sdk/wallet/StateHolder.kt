package com.garravio.sdk.wallet

/**
 * A wallet page's hold on its activity's session (SelectedCard), made when first read, as
 * activityViewModels() gives it; the biometric results refresh its biometric flag.
 */
interface StateHolder {
    val selectedCardState: Lazy<SelectedCard>
    val selectedCard get() = selectedCardState
}

typealias CardStateHolder = StateHolder
