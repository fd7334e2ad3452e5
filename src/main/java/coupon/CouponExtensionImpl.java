package coupon;

import domain.CouponExtension;

/** The app's coupon extension: the coupon pages as they come, with nothing added. */
public final class CouponExtensionImpl implements CouponExtension {
}
