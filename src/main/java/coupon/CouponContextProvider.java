/*
 * Supplies the context held by the AppContextHolder component on each get, and throws
 * NullPointerException when it is null. Several factories receive this provider, among them the
 * local store, preferences and offline-use factories.
 */
package coupon;

import android.content.Context;

import application.AppContextHolder;

public final class CouponContextProvider implements fr.b_2<Context> {
    public final CouponModule module;

    public CouponContextProvider(CouponModule module) {
        this.module = module;
    }

    @Override
    public final Context get() {
        Context appContext = AppContextHolder.getInstance().component.getContext();
        if (appContext != null) {
            return appContext;
        } else {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
