/*
 * Handles a click by kind: 0 invokes a no-argument function, 1 toggles an AnimatedPanel, and any
 * other value flips an OptionsCheckGroup's checked state and refreshes it.
 */
package app.map

import android.view.View
import app.widget.AnimatedPanel
import com.torlanix.views.OptionsCheckGroup

class MultiClickListener(val target: Any, val kind: Int) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         0 -> (target as Function0<*>).invoke()
         1 -> {
            val target = target as AnimatedPanel
            val animator = target.animator
            // The click is ignored while the panel has no animator or its animation is still
            // running.
            if ((animator != null) && !animator.isRunning) {
                target.toggle()
            }
         }
         else -> {
            val component = target as OptionsCheckGroup
            // Xor with true negates the flag.
            component.state.isChecked = component.state.isChecked xor true
            component.refresh()
         }
      }
   }
}
