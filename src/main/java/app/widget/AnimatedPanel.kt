package app.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.map.MultiClickListener

/**
 * A section whose first child is its title and the rest its body: a tap on the title folds the
 * body away or opens it again, animating its height.
 */
class AnimatedPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The last fold or unfold; null before the first. */
    var animator: ValueAnimator? = ValueAnimator()
        private set

    var isExpanded = true
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildAt(0)?.setOnClickListener(MultiClickListener(this, 1))
    }

    fun toggle() {
        val body = (1 until childCount).map { getChildAt(it) }
        isExpanded = !isExpanded
        if (isExpanded) body.forEach { it.visibility = View.VISIBLE }
        val title = getChildAt(0)?.height ?: 0
        val full = title + body.sumOf { it.height }
        animator = ValueAnimator.ofInt(height, if (isExpanded) full else title).apply {
            addUpdateListener {
                layoutParams = layoutParams.apply { height = it.animatedValue as Int }
            }
            doOnEnd {
                if (!isExpanded) body.forEach { it.visibility = View.GONE }
                layoutParams = layoutParams.apply { height = LayoutParams.WRAP_CONTENT }
            }
            start()
        }
    }

    private fun ValueAnimator.doOnEnd(block: () -> Unit) = addListener(object : android.animation.AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: android.animation.Animator) = block()
    })
}
