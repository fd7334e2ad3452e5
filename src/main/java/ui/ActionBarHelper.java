/*
 * Replaces the ActionBar title of an AppCompatActivity with a custom view. Each method returns
 * quietly when the activity or its support ActionBar is null. Each then sets DISPLAY_SHOW_CUSTOM
 * as the whole display-option mask, hides the built-in title, and installs the view with layout
 * params that fix its width and gravity.
 */
package ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import theme.ThemeColorConfig;
import theme.ThemeColorHelper;
import com.torlanix.R;

/**
 * Customize the ActionBar appearance
 */

public final class ActionBarHelper {
    public static void setTitleText(AppCompatActivity activity, @NonNull String titleText) {
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }

        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        TextView title = new TextView(activity);
        title.setText(titleText);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextAppearance(activity, R.style.MyTitleText);
        // The text color comes from ThemeColorHelper, which is given the configured sub-theme
        // color and a default color resource.
        title.setTextColor(ThemeColorHelper.getInstance().resolveColor(ThemeColorConfig.getSubThemeColor(),
                R.color.default_sub_theme_color));

        // Full width with left gravity lets a long title run to the bar's edge before the end
        // ellipsis cuts it.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT);

        // The built-in title is turned off so it is not drawn alongside the custom view.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setCustomView(title, layout);
    }


    public static void setCustomViewWithGravity(View view, AppCompatActivity activity,
                                      int gravity) {
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }

        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // Wrap-content width leaves room in the bar for gravity to place the view; for example,
        // Gravity.CENTER centers it, while at full width gravity would have little effect.
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                gravity);

        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(view, layout);
    }

    public static void setCustomViewStart(View view, AppCompatActivity activity) {
        if (activity == null || activity.getSupportActionBar() == null) {
            return;
        }

        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.LEFT);

        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(view, layout);
    }
}
