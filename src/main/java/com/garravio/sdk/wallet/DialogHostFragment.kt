package com.garravio.sdk.wallet

/** The verify page whose failed verifications show as dialogs (through ShowDialogLambda). */
typealias DialogHostFragment = AbstractVerifyFragment<*, *>

/** The same verify page, as DialogTypeHandler names it. */
typealias VerifyFragment = AbstractVerifyFragment<*, *>
