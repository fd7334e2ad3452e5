package advertising;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AdvertisingIdSource implements ObservableOnSubscribe<String> {

    public final AdvertisingIdProvider provider;

    public AdvertisingIdSource(AdvertisingIdProvider provider) {
        this.provider = provider;
    }

    /**
     * Emits at most one id and then completes. The disposal checks stop signals to a subscriber
     * that cancelled while the fetch was blocking.
     */
    @Override
    public final void subscribe(ObservableEmitter<String> e) throws Exception {
        try {
            // Expected to block when fetching the advertising id,
            // thus use Schedulers.io() to rx chain that would run on background thread.
            String advertisingId = provider.fetcher.fetchAdvertisingId();

            if (!e.isDisposed()) {
                e.onNext(advertisingId);
                e.onComplete();
            }
        } catch (Exception ex) {
            // A fetch failure is reported as onError, and only if the subscriber is still
            // attached.
            if (!e.isDisposed())
                e.onError(ex);
        }
    }
}
