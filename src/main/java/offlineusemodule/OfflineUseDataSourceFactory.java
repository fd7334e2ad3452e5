/*
 * Builds a new OfflineUseDataSource each time get is called, from whatever context its provider
 * yields. The provider must yield a Context, or the cast throws.
 */
package offlineusemodule;

import android.content.Context;

import offlineuse.OfflineUseDataSource;

import factory.InstanceFactory;
import provider.InstanceProvider;

public final class OfflineUseDataSourceFactory implements InstanceFactory {
    public final InstanceProvider contextProvider;

    public OfflineUseDataSourceFactory(InstanceProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new OfflineUseDataSource((Context) contextProvider.get());
    }
}
