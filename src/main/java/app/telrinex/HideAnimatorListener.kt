package app.telrinex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * After the slide-down, hides the expanded layout, puts it back in place (showExpandView slides in
 * only an unshifted layout) and clears isExpanding, then runs the callback.
 */
class HideAnimatorListener(
    val controller: TelriNexController,
    val callback: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        controller.binding.expandedLayout.visibility = View.GONE
        controller.binding.expandedLayout.translationY = 0f
        controller.isExpanding = false
        callback.invoke()
    }
}
