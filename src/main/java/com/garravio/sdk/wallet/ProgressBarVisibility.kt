/*
 * Sets bar visibility from a flag: true shows it, false sets GONE, null changes nothing.
 */
package com.garravio.sdk.wallet

import android.view.View
import android.widget.ProgressBar

internal class ProgressBarVisibility(private val bar: ProgressBar): (Boolean?) -> Unit {

    override fun invoke(show: Boolean?) {
        show?.let {
            bar.visibility = if (it) View.VISIBLE else View.GONE
        }
    }
}
