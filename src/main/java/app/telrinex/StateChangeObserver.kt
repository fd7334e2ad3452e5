/*
 * Handles panel mode change events. It first resets a Torlanix host's floating view, and shows it
 * again for a non-dismiss event when both layouts are GONE. It then either closes the host, when
 * neither layout is visible and the event's flag is false, or applies the new mode and refreshes
 * the view model while the controller is resumed.
 */
package app.telrinex

import android.view.View
import com.torlanix.DateValidity
import com.torlanix.TorlanixActivity

class StateChangeObserver(val controller: TelriNexController) :
    Function1<ModeChangeEvent, Unit> {
    override fun invoke(event: ModeChangeEvent) {

        if (controller.activity is TorlanixActivity) {
            (controller.activity as TorlanixActivity).resetFloatingView()
        }

        val isDismiss = event.mode == PanelMode.Dismiss
        val baseActivity = controller.activity
        when {
            !isDismiss && baseActivity is TorlanixActivity &&
                    controller.binding.expandedLayout.visibility == View.GONE &&
                    controller.binding.collapsedLayout.visibility == View.GONE -> {

                baseActivity.showFloatingView(DateValidity.PageType.TelriNex)

            }
            else -> {
                // do nothing
            }
        }

        // This test treats INVISIBLE as hidden, unlike the GONE test above. For example, the
        // expanded layout counts as hidden during the frame in which showExpandView has set it
        // INVISIBLE but its post has not run yet. An activity that is not a Torlanix host always
        // takes the else branch.
        if (baseActivity is TorlanixActivity && (controller.binding.expandedLayout.visibility != View.VISIBLE &&
                    controller.binding.collapsedLayout.visibility != View.VISIBLE)
        ) {
            if (!event.flag) {
                controller.closeHost()
            }
        } else {
            if (controller.isResumed) {
                // refresh runs even when setMode drops the mode because a transition still holds
                // the lock.
                controller.setMode(event.mode).also {
                    controller.viewModel.refresh()
                }
            }
        }
    }
}
