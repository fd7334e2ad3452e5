/*
 * Runs after the panel's first layout. It moves the panel and its bottom view up by one panel
 * height, so the panel starts hidden and toggle can slide both down from that offset.
 */
package app.slidepanel;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class PanelLayoutListener implements View.OnLayoutChangeListener {

    public final SlidingPanel panel;

    public PanelLayoutListener(SlidingPanel slidingPanel) {
        this.panel = slidingPanel;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself first means later layout passes leave these offsets alone.
        panel.panel.removeOnLayoutChangeListener(this);
        panel.panel.setTranslationY(-panel.panel.getHeight());
        panel.bottomView.setTranslationY(-panel.panel.getHeight());

        ConstraintLayout.LayoutParams layoutParams
                = (ConstraintLayout.LayoutParams) panel.bottomView.getLayoutParams();
        // The margin matches the offset, e.g. -300 px for a 300 px tall panel. This is the same
        // value collapse writes when the panel hides.
        layoutParams.bottomMargin = -panel.panel.getHeight();
        panel.bottomView.setLayoutParams(layoutParams);
    }
}
