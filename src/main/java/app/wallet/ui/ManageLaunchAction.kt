/*
 * Launches the owner's launcher with a Manage-mode request for one card, passing along whether it
 * may be edited or deleted.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ScreenMode

internal class ManageLaunchAction(
    val owner: LocaleController,
    val cardId: String,
    val isEditable: Boolean,
    val isDeletable: Boolean
) : () -> Unit {
    override operator fun invoke() {
        owner.launcher.launch(
            PaymentLaunchRequest(
                cardId,
                ScreenMode.Manage,
                isEditable,
                isDeletable
            )
        )
    }
}
