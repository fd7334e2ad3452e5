/*
 * Removes the overlay view from the given WindowManager when clicked. Later clicks do nothing
 * more, because OverlayRemover clears its view after the first removal.
 */
package ui;

import android.view.View;
import android.view.WindowManager;

public final class DismissOnClickListener implements View.OnClickListener {

    public final OverlayRemover overlay;
    public final WindowManager windowManager;

    public DismissOnClickListener(OverlayRemover overlay, WindowManager windowManager) {
        this.overlay = overlay;
        this.windowManager = windowManager;
    }

    @Override
    public final void onClick(View v) {
        overlay.removeOverlay(windowManager);
    }
}
