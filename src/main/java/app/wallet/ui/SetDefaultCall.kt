package app.wallet.ui

import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.WalletUtils

/** Makes the user's payment method [paymentId] the default one of its [payType]. */
suspend fun WalletRepo.setDefault(accessToken: String, userId: String, paymentId: String, payType: String): OperationResult<TokenResponseBody> =
    WalletUtils.fetchResponse { service.getApi().setDefaultPaymentMethod(accessToken, userId, paymentId, payType) }
