/*
 * Subscriber that stores a loaded product list in its BannerViewHolder and sets productsLoaded. It
 * calls onLoaded only after both fields are set, so onLoaded sees them together.
 */
package cytero;

import java.util.List;

import app.error.BaseSubscriber;

public final class ProductListLoadObserver extends BaseSubscriber {

    public final BannerViewHolder owner;

    public ProductListLoadObserver(BannerViewHolder bannerViewHolder) {
        this.owner = bannerViewHolder;
    }

    @Override
    public final void onNext(Object obj) {
        List list = (List) obj;
        BannerViewHolder bannerViewHolder = this.owner;
        bannerViewHolder.products = list;
        bannerViewHolder.productsLoaded = true;
        bannerViewHolder.onLoaded();
    }
}
