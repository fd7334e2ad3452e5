/*
 * Adds a 1 dp gap below every RecyclerView item and no gap on the other sides.
 */
package loyaltypoint;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.AppContextHolder;
import util.DisplayUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converted on each call with the app-wide context, e.g. about 3 px on a screen with
        // density 3.
        int spacing = DisplayUtils.dpToPx(AppContextHolder.context, 1f);
        outRect.set(0, 0, 0, spacing);
    }
}
