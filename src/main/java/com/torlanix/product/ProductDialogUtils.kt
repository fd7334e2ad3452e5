package com.torlanix.product

import androidx.lifecycle.MutableLiveData

/** App-wide states of the product dialogs that the product cards read. */
object ProductDialogUtils {
    /** True while a favourite dialog is open: the cards' favourite buttons then do nothing. */
    val favoriteDialogState = MutableLiveData<Boolean>()

    /** Whether the favourite feature is on for this shop. */
    val isFeatureEnabled = MutableLiveData<Boolean>()
}
