package com.garravio.sdk.wallet

import androidx.fragment.app.DialogFragment
import com.squareup.moshi.Json

/** A wallet prompt whose button runs its callback, then dismisses it. */
typealias WalletDialog = WalletPromptDialogFragment

/** A wallet screen that can load its content again. */
interface RefreshableScreen {
    fun refreshScreen()
}

/** A wallet dialog listing choices; picking one tells [onItemSelected] its index. */
class ViewModelFactory : DialogFragment() {
    var onItemSelected: ((Int) -> Unit)? = null
}

/** A credit card's payment details: its instalment options (null: paid at once). */
data class CreditCardDetails(
    @Json(name = "instalments")
    val instalments: List<CouponStoreUiState>? = null,
)
