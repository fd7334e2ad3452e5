package domain;

/** The coupon pages' shared view helper. */
public final class CouponViewHelper {
}
