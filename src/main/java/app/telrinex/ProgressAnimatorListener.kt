/*
 * Takes over the progress bar once the expanded layout's slide-in animator finishes. On start it
 * makes the expanded layout visible. On end it swaps the controller's progressLoop for an
 * endlessly repeating set that fills the bar from 0 to its max while the bar's fill color animates
 * between two colors, and then it releases the isExpanding lock.
 */
package app.telrinex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.referee.link.ErrorReporter

class ProgressAnimatorListener(
    val controller: TelriNexController
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        controller.binding.expandedLayout.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val binding = controller.binding

        // The old loop is cancelled before a new one is stored, so a second expand does not leave
        // the earlier infinite loop driving the same bar.
        controller.progressLoop?.cancel()
        controller.progressLoop = AnimatorSet().apply {
            interpolator = DecelerateInterpolator()
            // An AnimatorSet's duration and interpolator apply to its children, so each fill pass
            // and each color pass takes 2000 ms and decelerates.
            duration = 2000
            playTogether(
                ObjectAnimator.ofInt(binding.processAnimate, "progress", 0, binding.processAnimate.max)
                    .apply {
                        repeatCount = ValueAnimator.INFINITE
                    },
                ValueAnimator.ofArgb(
                    Color.parseColor("#81E6FF"),
                    Color.parseColor("#01B6E3")
                ).apply {
                    // This assumes layer 1 of the progress drawable is a ClipDrawable. If a cast
                    // fails, the exception is logged, no color listener is attached and
                    // repeatCount is never set, so the color animator runs once while the fill
                    // keeps looping.
                    try {
                        (binding.processAnimate.progressDrawable as LayerDrawable).getDrawable(1)
                            .run {
                                addUpdateListener(ProgressColorUpdater(this as ClipDrawable, this@apply))
                            }

                        repeatCount = ValueAnimator.INFINITE
                    } catch (e: Exception) {
                        ErrorReporter.CURRENT.getErrorReporter().logException(e)
                    }
                }
            )
            start()
        }
        // This ends the expand that showExpandView started; setMode ignores calls while the lock
        // is set.
        controller.isExpanding = false
    }
}
