package o3

/** The shop's service switches, as the shop's build sets them in the app's own settings. */
object NetworkUtils {
    /** Whether the shop runs the catering (restaurant) service; off unless set. */
    @JvmStatic
    fun isCateringEnabled(): Boolean = com.torlanix.base.config.AppConfigHelper.isShopFeatureEnabled(com.torlanix.R.bool.shop_catering)
}
