/*
 * Holds the panel's root and its child views, each looked up once when the binding is made;
 * inflate is the only way to make one.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torlanix.R

/** View binding of R.layout.trades_order, the order-progress panel. */
class TradesOrderBinding private constructor(val panel: LinearLayout) : ViewBinding {
    /**
     * Every lookup is forced with !!, so a layout lacking any of these ids fails with a
     * NullPointerException while the binding is built.
     */
    val collapsedLayout: View = panel.findViewById(R.id.trades_order_collapsed)!!
    val collapsedText: TextView = panel.findViewById(R.id.trades_order_collapsed_text)!!
    val expandedLayout: View = panel.findViewById(R.id.trades_order_expanded)!!
    val processAnimate: ProgressBar = panel.findViewById(R.id.trades_order_process)!!
    val steps: LinearLayout = panel.findViewById(R.id.trades_order_steps)!!
    val collapseButton: ImageView = panel.findViewById(R.id.trades_order_collapse)!!
    val closeButton: ImageView = panel.findViewById(R.id.trades_order_close)!!

    override fun getRoot(): View = panel

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): TradesOrderBinding {
            // Inflating unattached returns the layout's own root rather than the parent, which the
            // LinearLayout cast below needs; the root is then added to the parent by hand when
            // asked.
            val root = inflater.inflate(R.layout.trades_order, parent, false)
            if (attachToParent) parent.addView(root)
            return TradesOrderBinding(root as LinearLayout)
        }
    }
}
