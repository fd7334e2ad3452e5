package com.garravio.sdk.wallet

import androidx.fragment.app.DialogFragment

/** A wallet dialog whose button runs [k], when set, then dismisses it. */
class v8_2 : DialogFragment() {
    var k: (() -> Unit)? = null
}
