/*
 * Builds a new OfflineUseRepository each time get is called, from its provider's context. The
 * provider must yield a Context, or the cast throws.
 */
package offlineusemodule;

import android.content.Context;

import offlineuse.OfflineUseRepository;

import factory.InstanceFactory;
import provider.InstanceProvider;

public final class OfflineUseRepositoryFactory implements InstanceFactory {
    public final InstanceProvider contextProvider;

    public OfflineUseRepositoryFactory(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new OfflineUseRepository((Context) contextProvider.get());
    }
}
