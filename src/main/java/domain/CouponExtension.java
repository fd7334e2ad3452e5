package domain;

/** What an app adds to the coupon pages. */
public interface CouponExtension {
}
