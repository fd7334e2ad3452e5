package com.garravio.sdk.wallet

/** What the id of a stored value to open refers to. */
enum class WalletIdType {
    MembershipCard
}
