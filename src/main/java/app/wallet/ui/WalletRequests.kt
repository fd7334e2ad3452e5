package app.wallet.ui

import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.ThemeData
import com.garravio.sdk.wallet.WalletSettings
import com.garravio.sdk.wallet.WalletUtils
import retrofit2.Response

/** The wallet's theme (name, logo, colours). */
suspend fun themeRequest(repo: WalletRepo): Response<ThemeData> = repo.service.getApi().getTheme()

/** The wallet's settings (passcode rules, stored-value limits, ...). */
suspend fun WalletRepo.settingsRequest(): OperationResult<WalletSettings> =
    WalletUtils.fetchResponse { service.getApi().getSettings() }
