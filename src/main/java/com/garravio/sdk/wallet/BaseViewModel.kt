package com.garravio.sdk.wallet

import androidx.lifecycle.ViewModel

/** Base of the wallet's view models. */
open class BaseViewModel : ViewModel()
