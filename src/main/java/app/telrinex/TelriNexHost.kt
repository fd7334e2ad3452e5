/*
 * attach inflates the panel into the activity's content frame, makes it the activity's floating
 * view and builds a controller that holds the binding. Clicks on the collapsed row and on the
 * collapse and close buttons go to the controller. The view model's progress rebuilds the text
 * rows, and its mode events reach StateChangeObserver. The controller starts following the
 * lifecycle only after all wiring is done.
 */
package app.telrinex

import android.widget.FrameLayout
import android.widget.TextView
import com.torlanix.TorlanixActivity
import databinding.TradesOrderBinding

/**
 * Puts the order-progress panel over an activity's content as its floating view: collapsed it
 * shows the latest step, expanded every step; the controller follows the activity's lifecycle.
 */
object TelriNexHost {
    @Suppress("UNCHECKED_CAST")
    fun attach(activity: TorlanixActivity, viewFrom: String): TelriNexController {
        val content = activity.findViewById<FrameLayout>(android.R.id.content)!!
        // With attachToParent true, the panel is added as the last child of the content frame, so
        // it draws above the existing content.
        val binding = TradesOrderBinding.inflate(activity.layoutInflater, content, true)
        activity.floatingView = binding.root
        val controller = TelriNexController(activity, activity).also {
            it.binding = binding
            it.viewFrom = viewFrom
        }
        binding.collapsedLayout.setOnClickListener(ExpandClickListener(controller))
        binding.collapseButton.setOnClickListener { controller.setMode(PanelMode.Collapse) }
        binding.closeButton.setOnClickListener { controller.setMode(PanelMode.Dismiss) }
        controller.viewModel.progress.observe(activity) { steps ->
            binding.collapsedText.text = steps.firstOrNull()?.mainMessage
            // Old rows are cleared first, so each progress update replaces the list instead of
            // adding to it.
            binding.steps.removeAllViews()
            steps.forEach { step ->
                binding.steps.addView(TextView(activity).apply { text = step.mainMessage + "\n" + step.subMessage })
            }
        }
        controller.viewModel.modeChange.observe(
            activity,
            TelriNexController.FunctionObserver(StateChangeObserver(controller) as (Any?) -> Unit),
        )
        activity.lifecycle.addObserver(controller)
        return controller
    }
}
