/*
 * Handles touches on the overlay shown while the panel is open: the first flagged touch flips the
 * check box back, collapses the panel and hides the overlay.
 */
package app.slidepanel;

import android.view.MotionEvent;
import android.view.View;

public final class PanelTouchListener implements View.OnTouchListener {

    public final SlidingPanel panel;

    public PanelTouchListener(SlidingPanel panel) {this.panel = panel;}

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (panel.panel.getVisibility() == View.VISIBLE) {
            if (panel.touchLayer.getIsHandle()) {
                panel.checkBox.toggle();
                // Clearing the flag before collapsing means only one collapse runs per opening.
                panel.touchLayer.setIsHandle(false);
                panel.collapse();
                panel.touchLayer.setVisibility(View.GONE);
            }
        }
        // Returning true consumes every touch, even when the panel is closed.
        return true;
    }
}
