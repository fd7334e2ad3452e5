/*
 * Base view for a pull-to-refresh list page with an empty-state placeholder. The constructor
 * inflates a layout holding a swipe refresh layout, a RecyclerView and empty-state views. It
 * colors the refresh spinner from the theme and registers this view as the refresh listener, so
 * subclasses supply onRefresh. setEmptyState switches between the list and the placeholder.
 */
package loyaltypoint;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torlanix.base.views.custom.NySwipeRefreshLayout;
import com.torlanix.brivanor.v2.loyaltypoint.MemberLoyaltyPointEmptyView;

import theme.ColorRes;
import com.torlanix.R;

public abstract class LoyaltyPointListView extends RelativeLayout implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {

    @SuppressWarnings("NullableProblems")
    @NonNull
    public final NySwipeRefreshLayout swipeRefreshLayout;
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final RecyclerView recyclerView;
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final MemberLoyaltyPointEmptyView emptyView;
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final ImageView emptyImage;
    @SuppressWarnings("NullableProblems")
    @NonNull
    public final TextView emptyText;

    public LoyaltyPointListView(Context context) {
        super(context);

        // Inflated without a parent; it is added as the only child at the end of the constructor,
        // after its child views are looked up.
        View root = inflate(getContext(), R.layout.view_pull_to_refresh_recycler_view, null);

        // Fills the parent in both directions.
        setLayoutParams(new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        ));

        this.swipeRefreshLayout = root.findViewById(R.id.srl_pull_to_refresh);
        this.recyclerView = root.findViewById(R.id.rv_pull_to_refresh);
        this.emptyView = root.findViewById(R.id.mlpev_pull_to_refresh_empty_view);
        this.emptyImage = root.findViewById(R.id.member_loyalty_point_empty_image);
        this.emptyText = root.findViewById(R.id.member_loyalty_point_empty_text);

        // The common pull-refresh background color goes through the theme's resolveColor before it
        // becomes the spinner color.
        int actionBarBGColor = ColorRes.getInstance().resolveColor(
            getContext().getResources().getColor(R.color.bg_common_pullrefresh)
        );
        this.swipeRefreshLayout.setColorSchemeColors(actionBarBGColor);
        // A pull then calls the subclass's onRefresh; the standard SwipeRefreshLayout keeps
        // spinning until setRefreshing(false) is called.
        this.swipeRefreshLayout.setOnRefreshListener(this);

        addView(root);
    }

    /**
     * true hides the list and shows the empty view, image and text, and false does the reverse.
     * All four views are set on each call, so the two states never show together.
     */
    public final void setEmptyState(boolean enabled) {
        this.recyclerView.setVisibility(enabled ? GONE : VISIBLE);
        this.emptyView.setVisibility(enabled ? VISIBLE : GONE);
        this.emptyImage.setVisibility(enabled ? VISIBLE : GONE);
        this.emptyText.setVisibility(enabled ? VISIBLE : GONE);
    }

    @NonNull
    public MemberLoyaltyPointEmptyView getEmptyView() {
        return this.emptyView;
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }
}
