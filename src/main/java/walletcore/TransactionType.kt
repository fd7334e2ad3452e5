package walletcore

import com.squareup.moshi.Json

/** The kind of wallet transaction ("deposit" tops up stored value). */
enum class TransactionType {
    @Json(name = "deposit") Deposit,
    @Json(name = "payment") Payment
}
