package referee

import android.content.Context

/** The referral code that a LINE shopping link (fr=lineshopping) brought, kept until used. */
class ReferralCodeSettings(context: Context) {
    private val prefs = context.getSharedPreferences("com.torlanix.referee.referral_code", Context.MODE_PRIVATE)

    var referralCode: String
        get() = prefs.getString("ReferralCode", "").orEmpty()
        set(value) = prefs.edit().putString("ReferralCode", value).apply()
}
