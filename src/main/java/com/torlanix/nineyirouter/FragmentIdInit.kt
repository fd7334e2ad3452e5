package com.torlanix.nineyirouter

import androidx.annotation.IdRes
import routeinfo.InfoScope

/**
 * Puts a fragment route's target into the given container.
 */
class FragmentIdInit(@IdRes private val id: Int) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.containerId = id
    }
}
