package com.garravio.sdk.wallet

import androidx.fragment.app.DialogFragment

/** A wallet dialog; closing it closes the wallet too when no page is left on its back stack. */
class WalletDialogFragment : DialogFragment()
