package app.wallet.ui

import com.garravio.sdk.wallet.Grant

/** A passcode the server accepted, with the grant it issued for the next call. */
data class EnterSuccessData(val grant: Grant?, val passcode: String)
