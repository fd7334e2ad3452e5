package com.garravio.sdk.wallet

/** What the id given with a stored-value page names. */
enum class WalletIdType {
    MembershipCard,
}
