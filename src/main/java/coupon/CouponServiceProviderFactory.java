/*
 * Builds a new CyteRoLocalStore on each get, with its preferences created by StorageFactory from
 * the context.
 */
package coupon;

import android.content.Context;

import cytero.CyteRoLocalStore;

import storage.StorageFactory;

public final class CouponServiceProviderFactory implements fr.b_2<CyteRoLocalStore> {
    public final CouponModule module;
    public final kr.a_2<Context> contextProvider;

    public CouponServiceProviderFactory(CouponModule module, CouponContextProvider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public final CyteRoLocalStore get() {
        // Reads the context first, so when the context provider throws on a null context, no store
        // is built.
        Context context = this.contextProvider.get();
        CyteRoLocalStore localStore = new CyteRoLocalStore();
        localStore.preferences = StorageFactory.create(context);
        return localStore;
    }
}
