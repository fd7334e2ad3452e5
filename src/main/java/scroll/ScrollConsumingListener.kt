/*
 * Gesture listener for GestureDetector that overrides only onScroll; all other callbacks keep
 * SimpleOnGestureListener's defaults.
 */
package scroll

import android.view.GestureDetector
import android.view.MotionEvent

class ScrollConsumingListener : GestureDetector.SimpleOnGestureListener() {

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        // Every scroll is consumed, whatever its direction.
        return true
    }
}
