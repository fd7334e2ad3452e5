/*
 * Returns a new SharedPrefsStore on every get; it reaches each CouponService through the app
 * component's settingsProvider.
 */
package coupon;

import app.main.SharedPrefsStore;

public final class SharedPrefsStoreFactory implements fr.b_2<SharedPrefsStore> {

    public final CouponModule module;

    public SharedPrefsStoreFactory(CouponModule module) {
        this.module = module;
    }

    @Override
    public final SharedPrefsStore get() {
        return new SharedPrefsStore();
    }
}
