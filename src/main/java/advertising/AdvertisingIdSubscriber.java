/*
 * Receives the fetched advertising id on the main thread and ignores every signal, so the fetch
 * matters only for what it stores.
 */
package advertising;

import io.reactivex.subscribers.DisposableSubscriber;

public final class AdvertisingIdSubscriber extends DisposableSubscriber<String> {
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(String advertisingId) {
    }
}
