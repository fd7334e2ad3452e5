package coupon;

/** The coupon module's root wiring, which the per-screen components draw their providers from. */
public interface CouponComponent {
}
