package cms.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a CMS page: binds the module item the page's adapter gives it.
 */
public abstract class CmsViewHolder extends RecyclerView.ViewHolder {

    public CmsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(Object data);

    /** dp in px at the density of view's display. */
    public int dpToPx(View view, float dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }
}
