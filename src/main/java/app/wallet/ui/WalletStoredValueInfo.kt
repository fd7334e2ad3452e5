/*
 * Launch request for the stored-value page, adding an optional id and its id type.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletIdType
import com.garravio.sdk.wallet.ScreenMode

internal data class WalletStoredValueInfo(
    override val token: String,
    override val page: ScreenMode,
    override val shouldVerify: Boolean,
    override val shouldWelcome: Boolean,
    val id: String?,
    val idType: WalletIdType
) : LaunchRequest()
