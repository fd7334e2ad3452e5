/*
 * Finishes the collapsed layout's fade-out during an expand. When it ends, it hides the collapsed
 * layout, clears the controller's isExpanding lock, then runs the callback; setMode passes
 * ShowExpandViewRef as that callback.
 */
package app.telrinex

import android.animation.Animator
import android.view.View

class ExpandAnimationEndListener(
    val controller: TelriNexController,
    val callback: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        controller.binding.collapsedLayout.visibility = View.GONE
        controller.isExpanding = false
        callback.invoke()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
