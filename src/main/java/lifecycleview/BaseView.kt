package lifecycleview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * A view that follows the lifecycle of the screen it is shown on: it observes that lifecycle
 * while it is attached, so onCreate runs (once) when it is first attached.
 */
abstract class BaseView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    private var owner: LifecycleOwner? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        owner = findViewTreeLifecycleOwner()?.also { it.lifecycle.addObserver(this) }
    }

    override fun onDetachedFromWindow() {
        owner?.lifecycle?.removeObserver(this)
        owner = null
        super.onDetachedFromWindow()
    }
}
