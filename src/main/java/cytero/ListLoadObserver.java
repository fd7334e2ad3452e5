/*
 * Subscriber that stores a loaded list in its BannerViewHolder, marks the items as loaded and then
 * calls onLoaded. This order lets onLoaded see the new state.
 */
package cytero;

import java.util.List;

import app.error.BaseSubscriber;

public final class ListLoadObserver extends BaseSubscriber {

    public final BannerViewHolder owner;

    public ListLoadObserver(BannerViewHolder bannerViewHolder) {
        this.owner = bannerViewHolder;
    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        BannerViewHolder bannerViewHolder = this.owner;
        bannerViewHolder.items = list;
        bannerViewHolder.itemsLoaded = true;
        bannerViewHolder.onLoaded();
    }
}
