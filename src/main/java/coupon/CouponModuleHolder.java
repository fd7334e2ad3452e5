/*
 * Holds one AppModule reference, which is null until assigned.
 */
package coupon;

import appmodule.AppModule;

public final class CouponModuleHolder {

    public AppModule module;
}
