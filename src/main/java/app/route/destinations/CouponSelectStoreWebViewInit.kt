/*
 * Function object that, when invoked with an InfoScope, stores the coupon JSON and web view URL on
 * it as CouponSelectStoreWebViewArgs.
 */
package app.route.destinations

import routeinfo.InfoScope

class CouponSelectStoreWebViewInit(private val couponJson: String, private val webViewUrl: String) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            CouponSelectStoreWebViewArgs(
                couponJson = couponJson,
                webViewUrl = webViewUrl
            )
        )
    }
}
