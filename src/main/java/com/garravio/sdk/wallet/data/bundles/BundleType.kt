package com.garravio.sdk.wallet.data.bundles

/** The kinds of user bundles whose details are read. */
enum class BundleType {
    MemberShipCard,
}
