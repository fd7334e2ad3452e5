package domain;

/** Where the coupon pages report their analytics codes. */
public interface CouponAnalytics {
    void track(String code);
}
