package wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the shop's coin (loyalty point) picker at the given link; the result is the number of
 * coins picked, null when none were.
 */
class LoyaltyPagerAdapter : ActivityResultContract<String, Long?>() {
    override fun createIntent(context: Context, input: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(input)).setPackage(context.packageName)

    override fun parseResult(resultCode: Int, intent: Intent?): Long? =
        intent?.takeIf { resultCode == Activity.RESULT_OK && it.hasExtra("coin") }?.getLongExtra("coin", 0L)
}
