package com.garravio.sdk.wallet

/** The wallet's icon set in its theme. */
class WalletIcon
