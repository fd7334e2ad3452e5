/*
 * Detaches a window overlay view at most once: it skips removeView when the view has no parent,
 * then drops the reference so later calls do nothing.
 */
package ui;

import android.view.View;
import android.view.WindowManager;

public final class OverlayRemover {
    public View overlayView;

    public final void removeOverlay(WindowManager windowManager) {
        if (overlayView != null) {
            if (overlayView.getParent() != null) {
                windowManager.removeView(overlayView);
            }
            overlayView = null;
        }
    }
}
