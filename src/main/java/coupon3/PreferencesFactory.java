/*
 * Factory that builds a new CouponPreferences from the provider's current Context on every get
 * call, so each result calls SharedPrefs.get again.
 */
package coupon3;

import android.content.Context;

import factory.InstanceFactory;

import provider.InstanceProvider;

public final class PreferencesFactory implements InstanceFactory {
    public final InstanceProvider<Context> contextProvider;

    public PreferencesFactory(InstanceProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        return new CouponPreferences(this.contextProvider.get());
    }
}
