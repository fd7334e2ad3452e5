package app.wallet.ui

import com.garravio.sdk.wallet.BearerToken
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.RedirectResponseHandler

/**
 * Wraps the service access token as a bearer token and sends it with deviceId in the request body.
 */
suspend fun fetchRedirectUrl(
    repo: WalletRepo,
    walletId: String,
    walletMethod: String,
    deviceId: String,
    serviceAccessToken: String
): OperationResult {
  return repo.service.getApi().getRedirectUrl(
      walletId = walletId,
      walletMethodId = walletMethod,
      body = RedirectResponseHandler(deviceId, BearerToken(serviceAccessToken))
  )
}
