/*
 * On each frame, tints a ClipDrawable with the current value of a color animator. SRC_IN keeps the
 * drawable's shape and clip but replaces its colors, so only the filled part of the bar shows the
 * animated color.
 */
package app.telrinex

import android.animation.ValueAnimator
import android.graphics.drawable.ClipDrawable
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

class ProgressColorUpdater(
    val clipDrawable: ClipDrawable,
    val animator: ValueAnimator
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        clipDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            animator.animatedValue as Int,
            BlendModeCompat.SRC_IN
        )
    }
}
