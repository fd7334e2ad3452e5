package walletcore

import com.garravio.sdk.wallet.ScreenMode

/** The app's own pages that the wallet hands back to, with a Redirect result. */
enum class ManageTarget {
    TradesHistory,
    MemberCards,
    ECarrier,
    Coupon;

    /** The redirect link the app's wallet handler opens: its host the target, exitPage the wallet page left. */
    fun toArgs(mode: ScreenMode): String = "wallet-sdk-result://$name?exitPage=${mode.name}"

    fun toMessage(mode: ScreenMode): String = toArgs(mode)

    fun create(mode: ScreenMode): String = toArgs(mode)
}
