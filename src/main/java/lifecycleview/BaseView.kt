package lifecycleview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * A view that follows the lifecycle of the screen it is shown on: it observes that lifecycle
 * from when it is first attached until that screen is destroyed, so onCreate runs (once) when it is first attached.
 */
abstract class BaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    private var owner: LifecycleOwner? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val current = findViewTreeLifecycleOwner()
        if (current !== owner) {
            owner?.lifecycle?.removeObserver(this)
            owner = current?.also { it.lifecycle.addObserver(this) }
        }
    }

    override fun onDetachedFromWindow() {
        if (owner?.lifecycle?.currentState == Lifecycle.State.DESTROYED) {
            owner?.lifecycle?.removeObserver(this)
            owner = null
        }
        super.onDetachedFromWindow()
    }
}
