/*
 * Each class turns its fields into a new Bundle through toBundle, one entry per property. Nullable
 * fields are stored as null entries rather than left out, so the key is present even when there is
 * no value. Int, Long and Boolean fields keep their types in the Bundle, so readers must use the
 * matching getter.
 */
package app.route.destinations

import android.os.Bundle
import androidx.core.os.bundleOf
import com.torlanix.nineyirouter.RouteMeta
import routeinfo.RouteArgs

// Arguments of the routes that RouteBuilders and the *Init steps build; each is handed to its
// target as a Bundle keyed by its property names.

data class BundleArgs(val args: Bundle?) : RouteArgs {
    /**
     * Holds the entries of args in a new Bundle, so adding or removing keys in the result leaves
     * args as it was. Null args give an empty Bundle.
     */
    override fun toBundle() = args?.let { Bundle(it) } ?: Bundle()
}

data class StringArgs(val value: String) : RouteArgs {
    override fun toBundle() = bundleOf("value" to value)
}

data class TokenArgs(val token: String) : RouteArgs {
    override fun toBundle() = bundleOf("token" to token)
}

data class UrlArgs(val url: String) : RouteArgs {
    override fun toBundle() = bundleOf("url" to url)
}

/**
 * days goes in as an Int entry, while phone and verifyType go in as strings.
 */
data class StringIntArgs(val phone: String, val days: Int, val verifyType: String) : RouteArgs {
    override fun toBundle() = bundleOf("phone" to phone, "days" to days, "verifyType" to verifyType)
}

/**
 * days and code are Int entries, while token and key are strings.
 */
data class SessionArgs(val token: String, val days: Int, val key: String, val code: Int) : RouteArgs {
    override fun toBundle() = bundleOf("token" to token, "days" to days, "key" to key, "code" to code)
}

data class MultiFlagArgs(
    val type: String,
    val verifyType: String,
    val hasReg: Boolean,
    val days: Int,
    val hasPass: Boolean,
) : RouteArgs {
    override fun toBundle() = bundleOf(
        "type" to type, "verifyType" to verifyType, "hasReg" to hasReg, "days" to days, "hasPass" to hasPass,
    )
}

data class CouponSelectStoreWebViewArgs(val couponJson: String, val webViewUrl: String) : RouteArgs {
    override fun toBundle() = bundleOf("couponJson" to couponJson, "webViewUrl" to webViewUrl)
}

data class CouponSelectStoreArgs(val couponJson: String, val webViewUrl: String?) : RouteArgs {
    /**
     * Unlike CouponSelectStoreWebViewArgs, webViewUrl may be null here, and it is still written
     * under its key.
     */
    override fun toBundle() = bundleOf("couponJson" to couponJson, "webViewUrl" to webViewUrl)
}

/**
 * couponId and shopId are Long entries, so a reader needs getLong. The keys are the same as in
 * CouponProductArgs.
 */
data class CouponDetailArgs(val couponId: Long, val shopId: Long, val from: String) : RouteArgs {
    override fun toBundle() = bundleOf("couponId" to couponId, "shopId" to shopId, "from" to from)
}

data class CouponProductArgs(val couponId: Long, val shopId: Long, val from: String) : RouteArgs {
    override fun toBundle() = bundleOf("couponId" to couponId, "shopId" to shopId, "from" to from)
}

/**
 * isFromList is stored as a Boolean entry next to the Long couponId.
 */
data class ShopCouponDetailArgs(val couponId: Long, val isFromList: Boolean) : RouteArgs {
    override fun toBundle() = bundleOf("couponId" to couponId, "isFromList" to isFromList)
}

data class LoginChecksumArgs(
    val field: String?,
    val number: Int,
    val label: String?,
    val type: String,
    val required: Boolean,
    val checked: Boolean,
    val flavor: String?,
    val status: Boolean,
) : RouteArgs {
    /**
     * The nullable field, label and flavor become null entries when absent, and number stays an
     * Int.
     */
    override fun toBundle() = bundleOf(
        "field" to field, "number" to number, "label" to label, "type" to type,
        "required" to required, "checked" to checked, "flavor" to flavor, "status" to status,
    )
}

/**
 * returnMeta travels as its route key: the route to open after login.
 */
data class LoginMainArgs(
    val returnMeta: RouteMeta?,
    val returnPath: String?,
    val err: String?,
    val bundle: Bundle?,
    val appType: String?,
    val source: String?,
    val clearBackStack: Boolean,
) : RouteArgs {
    /**
     * Only the path of returnMeta is stored, and a null returnMeta gives a null entry. bundle is
     * nested whole as a Bundle value under "bundle".
     */
    override fun toBundle() = bundleOf(
        "returnMeta" to returnMeta?.path, "returnPath" to returnPath, "err" to err, "bundle" to bundle,
        "appType" to appType, "source" to source, "clearBackStack" to clearBackStack,
    )
}
