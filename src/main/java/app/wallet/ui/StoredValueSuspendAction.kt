/*
 * Holds the inputs for one stored-value API call; invoking it as a suspend function builds the
 * request and returns the API result.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.Grant
import com.garravio.sdk.wallet.StoredValueRequest
import com.garravio.sdk.wallet.StoredValueResponse

private class StoredValueSuspendAction(
    private val repo: WalletRepo,
    private val accessToken: String,
    private val walletId: String,
    private val channel: String,
    private val cardNumber: String,
    private val expiry: String,
    private val amountValue: Int,
    private val currency: String,
    private val grantAmount: String
) {
    suspend operator fun invoke(): ApiResult<StoredValueResponse?> {
        // Card number, expiry, amount, currency and the grant amount wrapped in Grant form the
        // request body; token, wallet id and channel are passed separately.
        return repo.service.getApi().storedValue(
            authorization = accessToken,
            walletId = walletId,
            channel = channel,
            request = StoredValueRequest(cardNumber, expiry, amountValue, currency, Grant(grantAmount))
        )
    }
}
