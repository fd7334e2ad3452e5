/*
 * Launches the stored-value wallet page through the controller's launcher. It packs the captured
 * token, flags, id and id type into a WalletStoredValueInfo request with the StoredValue screen
 * mode.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletIdType
import com.garravio.sdk.wallet.ScreenMode

internal class LaunchStoredValueAction(
    private val controller: LocaleController,
    private val token: String,
    private val shouldVerify: Boolean,
    private val shouldWelcome: Boolean,
    private val id: String?,
    private val idType: WalletIdType
) : () -> Unit {

    /**
     * launcher is lateinit, so invoking this before it is assigned throws.
     */
    override fun invoke() = controller.launcher.launch(
        WalletStoredValueInfo(
            token = token,
            page = ScreenMode.StoredValue,
            shouldVerify = shouldVerify,
            shouldWelcome = shouldWelcome,
            id = id,
            idType = idType
        )
    )
}
