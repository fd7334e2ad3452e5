package common

/** The app's pages the pay-offline page hands back to (the e-invoice carrier, the coupons). */
typealias WalletRedirect = walletcore.ManageTarget
