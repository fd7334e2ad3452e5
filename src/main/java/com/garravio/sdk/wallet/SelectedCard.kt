package com.garravio.sdk.wallet

/** The wallet activity's session, under the name the pay pages hold it by. */
typealias SelectedCard = WalletActivityViewModel
