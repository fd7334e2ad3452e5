/*
 * Builds an action-bar item whose check box slides a panel and a bottom view down into view or
 * back up, with badges tinted from the theme. createView inflates the item and wires its clicks.
 * The caller must assign panel, bottomView and touchLayer before the first toggle, because toggle
 * and collapse use them directly. toggle disables the item while an animation runs, and the end
 * listeners enable it again. The check box is checked while the panel is collapsed and unchecked
 * while it is open.
 */
package app.slidepanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torlanix.base.views.custom.TouchDetectRelativeLayout;

import theme.ColorRes;
import theme.ThemeColorKeys;
import ui.ViewStyleUtils;
import com.torlanix.R;

/**
 * 可滑動顯示的ActionBar Item
 */
public final class SlidingPanel {

    public View rootView;
    /**
     * Slides between translationY of minus its height (hidden) and 0 (shown); toggle reads its
     * visibility as the open or closed state.
     */
    public View panel;
    /**
     * Moves by the same offset as panel, so it stays attached below it.
     */
    public View bottomView;
    public TextView badge;
    /**
     * When false, setBadgeVisibility forces the badge GONE whatever it is asked;
     * freeGiftBadgeEnabled works the same way.
     */
    public boolean badgeEnabled = false;
    public TextView freeGiftBadge;
    public boolean freeGiftBadgeEnabled = false;

    public CheckBox checkBox;
    /**
     * Overlay shown while the panel is open; its handle flag tells PanelTouchListener whether a
     * touch should close the panel.
     */
    public TouchDetectRelativeLayout touchLayer;

    /**
     * 設定此元件要顯示的畫面
     *
     * @param context      Activity的Context
     * @param resource     要顯示的xml layout resource
     * @param checkBoxId   該畫面中, action item的id
     */
    public final View createView(Context context, int resource, int checkBoxId) {
        // Inflated without a parent; the caller has to attach the returned view.
        rootView = LayoutInflater.from(context).inflate(resource, null);
        checkBox = rootView.findViewById(checkBoxId);

        // The same theme sub color, with the default resource color as fallback, is passed for
        // both tint arguments of the arrow icon.
        int color = ColorRes.getInstance()
                .getSubColor(ThemeColorKeys.subColorKey(),
                        R.color.default_sub_theme_color);
        Drawable image = ViewStyleUtils.getTintedDrawable(checkBox.getContext(),
                R.drawable.icon_header_navi_arrow_state, color, color);

        checkBox.setButtonDrawable(image);
        // A tap on the check box flips its checked state before this listener runs, so only the
        // panel toggle is needed here.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(SlidingPanel.this);
            }
        });

        // Badge views are optional in the layout; a missing one leaves its field null and
        // unstyled.
        badge = rootView.findViewById(R.id.actionbar_item_badge);
        if (badge != null) {
            ViewStyleUtils.styleBadge(badge);
            int ActionBarItemBadgeTextColor = ColorRes.getInstance()
                    .getMainColor(ThemeColorKeys.mainColorKey(),
                            R.color.default_main_theme_color);
            ViewStyleUtils.setBadgeColors(badge, ActionBarItemBadgeTextColor, ActionBarItemBadgeTextColor);
        }

        freeGiftBadge = rootView.findViewById(R.id.actionbar_item_badge_freegift);
        if (freeGiftBadge != null) {
            ViewStyleUtils.styleBadge(freeGiftBadge);

            int freeGiftColor = ColorRes.getInstance()
                    .getMainColor(ThemeColorKeys.mainColorKey(),
                            R.color.default_main_theme_color);
            ViewStyleUtils.setBadgeColors(freeGiftBadge, freeGiftColor, freeGiftColor);
        }

        // A tap elsewhere on the item does not flip the check box, so it is toggled by hand to
        // stay in step with the panel.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.toggle();
                toggle(SlidingPanel.this);
            }
        });

        if (checkBox != null) {
            // Before panel is assigned, the item starts out as collapsed, that is, checked.
            if (panel == null || panel.getVisibility() != View.VISIBLE) {
                // collapsed
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }

        return rootView;
    }

    /**
     * Does nothing unless the check box is VISIBLE. The item is disabled first, so a second tap
     * cannot start another animation before the running one's end listener enables it again.
     */
    public static void toggle(SlidingPanel slidingPanel) {
        if (slidingPanel.checkBox.getVisibility() == View.VISIBLE) {

            slidingPanel.checkBox.setEnabled(false);
            slidingPanel.rootView.setEnabled(false);

            if (slidingPanel.panel.getVisibility() == View.VISIBLE) {
                slidingPanel.collapse();
                // INVISIBLE keeps the overlay's layout space, and clearing the handle flag stops
                // further overlay touches from collapsing again.
                slidingPanel.touchLayer.setVisibility(View.INVISIBLE);
                slidingPanel.touchLayer.setIsHandle(false);
            } else {
                // Made visible before animating so the slide can be seen, e.g. from -300 to 0 for
                // a 300 px panel.
                slidingPanel.panel.setVisibility(View.VISIBLE);
                View panel = slidingPanel.panel;
                ObjectAnimator panelAni = ObjectAnimator.ofFloat(panel, "translationY", -panel.getHeight(), 0);
                // The panel takes 395 ms and the bottom view 400 ms; collapse swaps the two
                // durations.
                panelAni.setDuration(395);
                ObjectAnimator boardAni = ObjectAnimator.ofFloat(slidingPanel.bottomView, "translationY",
                        -slidingPanel.panel.getHeight(), 0);
                boardAni.setDuration(400);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(panelAni, boardAni);
                set.start();
                // PanelAnimatorListener enables the item again when both animators have finished.
                set.addListener(new PanelAnimatorListener(slidingPanel));
                slidingPanel.touchLayer.setVisibility(View.VISIBLE);
                slidingPanel.touchLayer.setIsHandle(true);
            }
        }
    }

    /**
     * The visibility is applied only to badges whose enabled flag is true; the others are forced
     * GONE. Both badge views must exist, since both are used.
     */
    public final void setBadgeVisibility(int visibility) {

        if(badgeEnabled) {
            badge.setVisibility(visibility);
        } else {
            badge.setVisibility(View.GONE);
        }

        if(freeGiftBadgeEnabled) {
            freeGiftBadge.setVisibility(visibility);
        } else {
            freeGiftBadge.setVisibility(View.GONE);
        }
    }

    /**
     * hide panel
     */
    public final void collapse() {
        // Slides from 0 to minus the height, the reverse of the opening in toggle.
        ObjectAnimator action = ObjectAnimator.ofFloat(panel, "translationY", 0, -panel.getHeight());
        action.setDuration(400);
        ObjectAnimator boardAni = ObjectAnimator.ofFloat(bottomView, "translationY", 0, -panel.getHeight());
        boardAni.setDuration(395);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(action, boardAni);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The panel ends INVISIBLE, so the next toggle opens it. The bottom margin is
                // reset as in PanelLayoutListener before the item is enabled again.
                if (panel != null) {
                    panel.setVisibility(View.INVISIBLE);

                    ConstraintLayout.LayoutParams layoutParams
                            = (ConstraintLayout.LayoutParams) bottomView.getLayoutParams();
                    layoutParams.bottomMargin = -panel.getHeight();
                    bottomView.setLayoutParams(layoutParams);

                    checkBox.setEnabled(true);
                    rootView.setEnabled(true);
                }
            }
        });
    }
}
