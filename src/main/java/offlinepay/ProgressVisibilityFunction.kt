/*
 * Shows the progress bar while loading is true and removes it from the layout otherwise.
 */
package offlinepay

import android.view.View
import com.torlanix.views.ProgressBarView

class ProgressVisibilityFunction(private val progressBar: ProgressBarView) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
