package com.garravio.sdk.wallet

import androidx.fragment.app.DialogFragment

/** A wallet prompt; its button runs [onButtonClick], when set, then dismisses it. */
class WalletPromptDialogFragment : DialogFragment() {
    var onButtonClick: (() -> Unit)? = null
}
