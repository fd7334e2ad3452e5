/*
 * Sealed set of wallet pages a caller can request; singleton pages carry no data, while the data
 * classes carry an id or URL.
 */
package wallet.ui

import com.garravio.sdk.wallet.WalletIdType

sealed interface PageType {

    object Home : PageType

    object Wallet : PageType

    data class StoredValue(val idType: WalletIdType, val id: String?) : PageType {
        /**
         * For a null id this reduces to idType.hashCode(), since 0 * 31 adds nothing.
         */
        override fun hashCode(): Int = (id?.hashCode() ?: 0) * 31 + idType.hashCode()

        override fun toString(): String = "StoredValue(id=$id, idType=$idType)"
    }

    data class PayWithUrl(val url: String?) : PageType

    object Coupons : PageType

    data class OpenUrl(val url: String?) : PageType

    object Settings : PageType

    companion object {
        const val DEFAULT_PARAMS = 0
    }
}
