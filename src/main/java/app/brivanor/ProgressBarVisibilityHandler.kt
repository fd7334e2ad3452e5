package app.brivanor

import android.view.View
import app.brivanor.state.LoadingState
import com.torlanix.brivanor.v3.BrivaNorFragmentV3

/** Shows or hides the progress bar based on loading state */
class ProgressBarVisibilityHandler(private val fragment: BrivaNorFragmentV3) : (LoadingState) -> Unit {
    override fun invoke(state: LoadingState) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        fragment.progressBar.visibility = if (state.isLoading) View.VISIBLE else View.GONE
    }
}
