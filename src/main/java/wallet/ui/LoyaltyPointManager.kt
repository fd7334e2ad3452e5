package wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Opens a coupon list for the wallet; the result is the coupon picked, null when none was. */
class LoyaltyPointManager : ActivityResultContract<Intent, String?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra("coupon") else null
}
