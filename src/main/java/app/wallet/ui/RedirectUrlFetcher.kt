/*
 * Requests a redirect URL for one wallet method from the wallet API, sending the device id and a
 * bearer token built from the service access token.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.BearerToken
import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.RedirectResponseHandler
import com.garravio.sdk.wallet.RedirectUrlResponse
import com.garravio.sdk.wallet.WalletUtils

suspend fun fetchRedirectUrl(
    repo: WalletRepo,
    walletId: String,
    walletMethod: String,
    deviceId: String,
    serviceAccessToken: String
): OperationResult<RedirectUrlResponse> {
  // The walletMethod argument is sent as walletMethodId.
  return WalletUtils.fetchResponse { repo.service.getApi().getRedirectUrl(
      walletId = walletId,
      walletMethodId = walletMethod,
      body = RedirectResponseHandler(deviceId, BearerToken(serviceAccessToken))
  ) }
}
