/*
 * Starts the wallet activity by class name and turns its answer into a WalletResult. createIntent
 * writes the launch request as extras, adding the stored-value id and type only for a
 * WalletStoredValueInfo. parseResult reads back the code, redirect and message.
 */
package app.wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.garravio.sdk.wallet.ErrorKind

/**
 * Opens WalletActivity for a launch request (the extras parseWalletIntent reads) and reads back
 * what finishWithResult set. Leaving without a result counts as Cancel.
 */
class WalletActivityContract : ActivityResultContract<LaunchRequest, WalletResult>() {
    override fun createIntent(context: Context, input: LaunchRequest): Intent =
        Intent().setClassName(context, WALLET_ACTIVITY).apply {
            putExtra("walletMultiPass", input.token)
            // The enums travel as their names, so the receiver must look them up by name.
            putExtra("walletLanding", input.page.name)
            putExtra("shouldWalletVerify", input.shouldVerify)
            putExtra("shouldWalletWelcome", input.shouldWelcome)
            if (input is WalletStoredValueInfo) {
                putExtra("storedValueId", input.id)
                putExtra("storedValueIdType", input.idType.name)
            }
        }

    override fun parseResult(resultCode: Int, intent: Intent?): WalletResult {
        val code = intent?.getStringExtra("walletResultCode")
        // A non-OK result or a missing code becomes Cancel, with an empty redirect and message.
        if (resultCode != Activity.RESULT_OK || code == null) return WalletResult(ErrorKind.Cancel.name, "", "")
        return WalletResult(
            code,
            intent.getStringExtra("walletRedirectUrl").orEmpty(),
            intent.getStringExtra("walletErrorMessage").orEmpty(),
        )
    }

    companion object {
        const val WALLET_ACTIVITY = "com.garravio.sdk.wallet.WalletActivity"
    }
}
