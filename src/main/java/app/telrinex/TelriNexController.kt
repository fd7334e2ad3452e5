/*
 * Runs a panel with a collapsed and an expanded layout inside a FragmentActivity, animating
 * between the two and sending tracking events. setMode starts each transition: it takes the
 * isExpanding lock, records the mode in the view model, and starts a chain of animators. The
 * listener at the end of that chain (ExpandAnimationEndListener, HideAnimatorListener,
 * ProgressAnimatorListener or an inline one) releases the lock. The lifecycle callbacks flip
 * isResumed, which StateChangeObserver checks before calling setMode, and they also start the view
 * model's fetch or cancel its heartbeat. binding and viewFrom must be assigned before any mode
 * change or tracking call.
 */
package app.telrinex

import analytics.GaTracker
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torlanix.TorlanixActivity
import databinding.TradesOrderBinding
import kotlin.jvm.internal.FunctionAdapter
import network.NetworkUtils
import resources.R

class TelriNexController(
    val activity: FragmentActivity,
    val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and every
     * animation path and listener reads it.
     */
    lateinit var binding: TradesOrderBinding
    /**
     * Created on first use and scoped to the activity, so controllers on the same activity get the
     * same ProductListState instance.
     */
    val viewModel by lazy {
        ViewModelProvider(
            activity,
            ViewModelFactory(repository = TelriNexRepository(activity))
        ).get(ProductListState::class.java)
    }
    /**
     * Sent with every tracking event, so it must be set before sendTrackingEvent runs.
     */
    lateinit var viewFrom: String

    /**
     * Transition lock. setMode sets it, and it is cleared by the listener that ends the chain, by
     * the early returns, or by Dismiss.
     */
    var isExpanding = false
    /** The progress loop started by the last expand; the next expand cancels it. */
    var progressLoop: AnimatorSet? = null
    /**
     * True between onResume and onPause; StateChangeObserver applies modes only while it is set.
     */
    var isResumed = false

    /**
     * Only a Torlanix host has a floating view to hide; for any other activity this does nothing.
     */
    fun closeHost() {
        if (activity is TorlanixActivity) {
            activity.hideFloatingView()
        }
    }

    // Expand
    fun showExpandView() {
        // The slide-in runs only from a GONE layout with no translation. Any other state, such as
        // one already shown or still translated, jumps straight to the final layout without
        // animating.
        if (binding.expandedLayout.visibility == View.GONE && binding.expandedLayout.translationY == 0f) {
            // INVISIBLE layouts are measured and laid out but not drawn, so the posted block can
            // read a real height without the layout flashing at its resting place.
            binding.expandedLayout.visibility = View.INVISIBLE
            binding.expandedLayout.post {
                // Example: a layout 300 px tall starts at translationY 300, a full height below
                // its resting place, and the animator below moves it to 0.
                binding.expandedLayout.translationY = binding.expandedLayout.measuredHeight.toFloat()
                binding.expandedLayout.visibility = View.VISIBLE

                val translationAnimator = ObjectAnimator.ofFloat(
                    binding.expandedLayout,
                    View.TRANSLATION_Y,
                    0f
                ).apply {
                    duration = 150
                    interpolator = LinearInterpolator()
                }

                // The bar's translation animator carries ProgressAnimatorListener. That listener
                // shows the layout when the set starts and, when it ends, starts the progress loop
                // and releases the lock.
                val processAnimator = ObjectAnimator.ofFloat(
                    binding.processAnimate,
                    View.TRANSLATION_Y,
                    0f
                ).apply {
                    duration = 150
                    interpolator = LinearInterpolator()
                    addListener(ProgressAnimatorListener(this@TelriNexController))
                }
                // The set's 150 ms and linear interpolator replace the children's own, so both
                // move in step. The show event is sent as the set starts, not when it finishes.
                AnimatorSet().apply {
                    interpolator = LinearInterpolator()
                    duration = 150

                    playTogether(translationAnimator, processAnimator)
                    start()
                }.also {
                    sendTrackingEvent("aos-call--show-view")
                }
            }
        } else {
            // No animator runs on this path, so the lock must be released here, or every later
            // setMode call would be ignored.
            binding.expandedLayout.post {
                binding.expandedLayout.visibility = View.VISIBLE
                binding.collapsedLayout.visibility = View.GONE
                isExpanding = false
            }
        }
    }

    /**
     * Passed as the callback to ExpandAnimationEndListener, so the slide-in starts only after the
     * collapsed fade-out has ended.
     */
    class ShowExpandViewRef(private val receiver: TelriNexController) :
        Function0<Unit> {
        override fun invoke() = receiver.showExpandView()
    }


    // Collapse
    fun showCollapseView() {
        // The explicit start at alpha 0 matters because the expand path leaves the collapsed
        // layout at alpha 0, and a fade from the current value would stay invisible.
        ObjectAnimator
            .ofFloat(binding.collapsedLayout, View.ALPHA, 0f, 1f)
            .apply {
                duration = 150
                interpolator = LinearInterpolator()
                // The first listener makes the layout visible as the fade begins; the second
                // releases the lock when it ends.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        binding.collapsedLayout.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animator) {
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        isExpanding = false
                    }

                    override fun onAnimationStart(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })
                start()
            }
    }

    /**
     * Passed to HideAnimatorListener, so the collapsed fade-in starts only after the expanded
     * layout has slid out and been reset.
     */
    class ShowCollapseViewRef(private val receiver: TelriNexController) :
        Function0<Unit> {
        override fun invoke() = receiver.showCollapseView()
    }

    /**
     * Every mode, Dismiss included, is dropped rather than queued while a transition holds the
     * lock.
     */
    fun setMode(mode: PanelMode) {
        if (isExpanding) { // block UI when animating
            return
        }

        isExpanding = true

        // The view model records the requested mode even when a branch below finds the panel
        // already in that state and returns.
        viewModel.setTelriNexMode(mode)
        when (mode) {
            PanelMode.Expand -> {
                // Already expanded, so there is nothing to animate and the lock is released at
                // once.
                if (binding.expandedLayout.visibility == View.VISIBLE) {
                    isExpanding = false
                    return
                }

                // A visible collapsed layout first fades to alpha 0, and its end listener calls
                // showExpandView. When it is GONE or INVISIBLE, the slide-in starts directly.
                when (binding.collapsedLayout.visibility) {
                    View.VISIBLE -> {
                        val showExpandViewRef = ShowExpandViewRef(this)

                        ObjectAnimator.ofFloat(
                            binding.collapsedLayout,
                            View.ALPHA,
                            0f
                        ).apply {
                            interpolator = LinearInterpolator()
                            duration = 150
                            addListener(
                                ExpandAnimationEndListener(
                                    this@TelriNexController,
                                    showExpandViewRef
                                )
                            )
                        }.start()
                    }
                    else -> {
                        showExpandView()
                    }
                }
            }
            PanelMode.Collapse -> {
                if (binding.collapsedLayout.visibility == View.VISIBLE) {
                    isExpanding = false
                    return
                }

                if (binding.expandedLayout.visibility == View.VISIBLE) {
                    val showCollapseViewRef = ShowCollapseViewRef(this)

                    // Posted so measuredHeight reflects a finished layout. The layout slides down
                    // by its full height, for example from 0 to 300 px, and HideAnimatorListener
                    // then hides it, resets it and fades the collapsed layout in.
                    binding.expandedLayout.post {
                        ObjectAnimator.ofFloat(
                            binding.expandedLayout,
                            View.TRANSLATION_Y,
                            binding.expandedLayout.measuredHeight.toFloat()
                        ).apply {
                            duration = 150
                            interpolator = LinearInterpolator()
                            addListener(
                                HideAnimatorListener(
                                    this@TelriNexController,
                                    showCollapseViewRef
                                )
                            )
                        }.start()
                    }
                } else {
                    // Neither layout is visible, so the collapsed layout fades in with no
                    // slide-out first.
                    showCollapseView()
                }
            }
            // Dismiss is immediate: the lock is cleared and both layouts are hidden without
            // animating. The slide-hide event is posted only if the expanded layout was visible,
            // so it fires after this call returns.
            PanelMode.Dismiss -> {
                isExpanding = false
                if (binding.expandedLayout.visibility == View.VISIBLE) {
                    binding.expandedLayout.post { sendTrackingEvent("aos-call--slide-hide-view") }
                }
                binding.expandedLayout.visibility = View.GONE
                binding.collapsedLayout.visibility = View.GONE
            }
        }
    }

    fun sendTrackingEvent(label: String) {
        GaTracker.getInstance().trackEvent(
            activity.getString(R.string.fa_retail_store_delivery_trades_order),
            null, label, viewFrom, null, null
        )
    }

    /**
     * Cancels the view model's heartbeat and clears its reference before the next onResume fetch.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        isResumed = false
        viewModel.run {
            heartbeat?.cancel()
            heartbeat = null
        }
    }

    /**
     * Offline, a Torlanix host has its floating view reset and then hidden, and the panel mode
     * stays as it was.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        isResumed = true
        if (NetworkUtils.isConnected()) {
            viewModel.fetchTelriNex()
        } else {
            if (activity is TorlanixActivity) {
                activity.resetFloatingView()
            }
            closeHost()
        }
    }

    /**
     * Wraps a Kotlin function as a LiveData Observer. Equality and hash code follow the wrapped
     * function, so two wrappers around the same function compare equal.
     */
    class FunctionObserver(

        val function: Function1<Any?, Unit>
    ) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        /**
         * Equality requires the other object to be both an Observer and a FunctionAdapter whose
         * delegate equals this function.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is Observer<*> && other is FunctionAdapter) {
                function == other.functionDelegate
            } else false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }

        override fun getFunctionDelegate(): Function<*> {
                return function
            }
    }
}
