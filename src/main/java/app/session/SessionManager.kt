package app.session

import android.os.CountDownTimer
import api.coroutines.ApiServiceProvider
import com.torlanix.base.config.AppConfigHelper

/**
 * The login session of this app run: the third-party access token (empty until the member signs
 * in with the shop's third-party login), whether such a login is under way, whether the login
 * page was opened with a deep-link scheme to return to, and the signed-in member.
 */
class SessionManager private constructor() {
    @Volatile
    var accessToken: String? = ""

    @Volatile
    var isWaitingForThirdPartyLogin: Boolean = false

    @Volatile
    var hasDeepLinkScheme: Boolean = false

    /** The member's session token after a login; null while signed out. The shop's calls carry it. */
    @Volatile
    var memberToken: String? = null

    /** The signed-in member's id, 0 while signed out. */
    @Volatile
    var memberId: Int = 0
        private set

    /** Whether LINE's login page was opened to bind the member's LINE account. */
    @Volatile
    var isWaitingForLineBinding: Boolean = false

    /** The code LINE's login page returned for the binding, until the member zone uses it. */
    @Volatile
    var lineAuthCode: String? = null

    /** The countdown of the verification code last sent. */
    var verifyTimer: CountDownTimer? = null

    /** Keeps the login's session [token], then learns whose it is from the member's VIP info. */
    suspend fun signIn(token: String) {
        memberToken = token
        isWaitingForThirdPartyLogin = false
        val info = ApiServiceProvider.webApiService().getVipInfo(AppConfigHelper.getShopId(), false).body()?.datum?.vipMemberInfo
        memberId = info?.memberId ?: 0
    }

    /** Ends the session: no member, no token. */
    fun signOut() {
        memberToken = null
        memberId = 0
        accessToken = ""
        isWaitingForThirdPartyLogin = false
    }

    companion object {
        private val instance = SessionManager()

        @JvmStatic
        fun getInstance(): SessionManager = instance
    }
}
