/*
 * Re-enables a sliding panel's check box and root view once its opening animation ends, so taps
 * that were blocked during the slide work again.
 */
package app.slidepanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PanelAnimatorListener extends AnimatorListenerAdapter {
    public final SlidingPanel panel;

    public PanelAnimatorListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // If either view is null, neither one is re-enabled.
        if(this.panel.checkBox != null && this.panel.rootView != null) {
            this.panel.checkBox.setEnabled(true);
            this.panel.rootView.setEnabled(true);
        }
    }
}
