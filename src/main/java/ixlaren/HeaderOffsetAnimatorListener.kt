/*
 * Feeds each frame of a ValueAnimator into a shared Compose state holding the header offset, so
 * readers of that state follow the animation.
 */
package ixlaren

import android.animation.ValueAnimator
import androidx.compose.runtime.MutableState

internal class HeaderOffsetAnimatorListener(
    private val headerOffset: MutableState<Float>,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * A non-Float animated value is skipped and leaves the offset unchanged.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) {
        (animator.animatedValue as? Float)?.let { headerOffset.value = it }
    }
}
