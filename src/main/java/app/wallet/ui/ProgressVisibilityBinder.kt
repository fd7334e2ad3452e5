/*
 * Shows or hides a progress bar from a nullable flag; null leaves it unchanged, and false uses
 * GONE so no space is kept.
 */
package app.wallet.ui

import android.view.View
import android.widget.ProgressBar

private class ProgressVisibilityBinder(
    private val progressBar: ProgressBar
): Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        p1 ?: return
        progressBar.visibility = if (p1) View.VISIBLE
        else View.GONE
    }

}
