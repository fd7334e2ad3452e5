/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the stored view
 * to the container and returns that view as the page key, and destroyItem removes it again, so
 * views are reused rather than rebuilt. The first two positions get fixed titles.
 */
package loyaltypoint;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import app.main.AppContextHolder;
import com.torlanix.R;

public final class LoyaltyPointPagerAdapter extends PagerAdapter {

    /**
     * The caller fills this list; its order gives the page positions.
     */
    public final ArrayList<View> pages = new ArrayList<>();

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.pages.get(position));
    }

    @Override
    public final int getCount() {
        return this.pages.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        if (position == 0) {
            return AppContextHolder.context.getResources().getString(
                R.string.member_loyalty_point_recording);
        } else if (position == 1) {
            return AppContextHolder.context.getResources().getString(
                R.string.member_loyalty_point_valid_point);
        }

        // Positions other than 0 and 1 fall back to PagerAdapter's default title, which is null.
        return super.getPageTitle(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = this.pages.get(position);
        container.addView(view);
        return view;
    }
}
