package com.garravio.sdk.wallet

/** How a refused call of the card management page ends: the card is gone, pick again, or a system error. */
enum class SetDefaultResult { SetDefaultFail, Reselect, SystemFatalError }
