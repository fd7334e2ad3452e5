/*
 * Initial wallet data; the user status and the theme may each be absent.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ThemeData
import com.garravio.sdk.wallet.UserStatus

public data class WalletInitialData(
    public val userStatus: UserStatus? =null,
    public val theme: ThemeData? = null
)
