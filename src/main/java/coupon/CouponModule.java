package coupon;

import android.app.Application;

import appmodule.AppInitializer;

/**
 * The coupon module. The app attaches it when it starts (META-INF/services/appmodule.AppModule);
 * it then builds the coupon wiring that the coupon pages take their services from.
 */
public final class CouponModule implements AppInitializer {
    private static volatile CouponAppComponent component;

    @Override
    public void onAttach(Application application) {
        CouponModuleHolder holder = new CouponModuleHolder();
        holder.module = this;
        component = new CouponAppComponent((CouponModule) holder.module);
    }

    /** The coupon wiring; null until the app attached the module. */
    public static CouponAppComponent component() {
        return component;
    }
}
