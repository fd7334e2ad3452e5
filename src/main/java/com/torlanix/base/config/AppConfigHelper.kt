package com.torlanix.base.config

/**
 * The shop's configuration as the app reads it: shop and app ids, domain and feature switches.
 * The switches are settings (JVM system properties torlanix.<name>), off unless set to true.
 */
object AppConfigHelper {
    private fun flag(name: String, default: Boolean = false): Boolean =
        System.getProperty("torlanix.$name")?.toBoolean() ?: default

    /** A feature the shop's build turns on in the app's own settings (res/values/shop_features.xml); off before the app has started. */
    @JvmStatic
    fun isShopFeatureEnabled(@androidx.annotation.BoolRes id: Int): Boolean = app.main.AppContextHolder.context?.resources?.getBoolean(id) ?: false

    @JvmStatic
    fun getShopId(): Int = AppSettings.getShopId()

    /** The signed-in member's id, as the login session learnt it; 0 when none. */
    @JvmStatic
    fun getMemberId(): Int = app.session.SessionManager.getInstance().memberId

    @JvmStatic
    fun setEnableMembershipCard(enabled: Boolean) { System.setProperty("torlanix.memberCard", enabled.toString()) }

    @JvmStatic
    fun setEnableStoredValue(enabled: Boolean) { System.setProperty("torlanix.storedValue", enabled.toString()) }

    /** A missing wallet setting turns the wallet off. */
    @JvmStatic
    fun setWalletSetting(setting: com.torlanix.data.model.brivanor.WalletSettingData?) { System.setProperty("torlanix.wallet", (setting?.isEnabled == true).toString()) }

    @JvmStatic
    fun shopId(): Int = AppSettings.getShopId()

    /** The shop's app id, which the member APIs take: the shop id. */
    @JvmStatic
    fun appId(): Int = AppSettings.getShopId()

    @JvmStatic
    fun getDomain(): String = networkconfig.HostProvider.getHost()

    @JvmStatic
    fun getAppSettings(): AppSettings = AppSettings

    @JvmStatic
    fun getAppPackageName(): String = System.getProperty("torlanix.packageName", "com.torlanix.shop")

    @JvmStatic
    fun isRefScheme(scheme: String?): Boolean = scheme != null && scheme == System.getProperty("torlanix.refScheme")

    /** Whether GraphQL goes through automatic persisted queries. Read on every call. */
    @JvmStatic
    fun isBffPersistedQueryEnabled(): Boolean = flag("bffPersistedQuery")

    @JvmStatic
    fun isDebugEnabled(): Boolean = flag("debug")

    @JvmStatic
    fun isDebugMode(): Boolean = flag("debug")

    @JvmStatic
    fun isDebugBuild(): Boolean = flag("debug")

    @JvmStatic
    fun isSandbox(): Boolean = flag("sandbox")

    @JvmStatic
    fun isTaxIncluded(): Boolean = flag("taxIncluded", true)

    @JvmStatic
    fun isPriceHidden(): Boolean = flag("priceHidden")

    @JvmStatic
    fun isSkuSelectionForced(): Boolean = flag("skuSelectionForced")

    @JvmStatic
    fun isBrivaNorEnabled(): Boolean = flag("brivaNor", true)

    /** Whether the shop has the member feature on, as the shop's build sets it in the app's own settings. */
    fun isMemberFeatureEnabled(feature: app.config.MemberFeature): Boolean = isShopFeatureEnabled(feature.setting)

    @JvmStatic
    fun isMemberCardEnabled(): Boolean = flag("memberCard", true)

    @JvmStatic
    fun isMemberCardShown(): Boolean = flag("memberCard", true)

    @JvmStatic
    fun isMemberCardSelectionEnabled(): Boolean = isShopFeatureEnabled(com.torlanix.R.bool.shop_member_card_selection)

    @JvmStatic
    val isStampPointEnabled: Boolean get() = isShopFeatureEnabled(com.torlanix.R.bool.shop_stamp_point)

    /** Whether the shop sells a single product, so it shows no category tabs. */
    val isSingleProductModel: Boolean get() = flag("singleProductModel")

    fun get(): AppConfigHelper = this

    @JvmStatic
    val languageId: String get() = System.getProperty("torlanix.languageId", "zh-TW")

    @JvmStatic
    val picturesFolderName: String get() = System.getProperty("torlanix.picturesFolder", "Torlanix")

    /** Whether the default announcement is shown when the shop's can't be fetched (setting torlanix.defaultAnnouncementEnabled). */
    @JvmField
    val defaultAnnouncementEnabled: Lazy<Boolean> = lazy { flag("defaultAnnouncementEnabled") }

    @JvmStatic
    fun getDefaultAnnouncementMessage(): String = System.getProperty("torlanix.defaultAnnouncement", "")

    /** The shop's reCAPTCHA settings (the app's own settings: shop_recaptcha_enabled and its site key), read once. */
    @JvmStatic
    val recaptchaSetting: Lazy<RecaptchaSetting> = lazy {
        RecaptchaSetting(isShopFeatureEnabled(com.torlanix.R.bool.shop_recaptcha_enabled), app.main.AppContextHolder.context?.getString(com.torlanix.R.string.shop_recaptcha_api_key))
    }

    /** The switches the shop sets remotely; reCAPTCHA is on unless the shop turns it off. */
    @JvmStatic
    fun remoteSetting(): RemoteSetting = RemoteSetting(recaptchaEnabled = flag("remoteRecaptchaEnabled", true))

    /** The shop's settings by part; a feature is on when its setting torlanix.<name> is true (the wallet also by the debug menu's wallet switch). */
    @JvmStatic
    fun getSettings(): ShopSettings = ShopSettings(ShopFeatures(FeatureSetting(flag("wallet") || app.main.AppContextHolder.context?.let { wallet.ui.WalletPrefs(it).enabled } == true)))

    /** The app's own feature switches. */
    @JvmStatic
    fun getConfig(): AppFeatureConfig = AppFeatureConfig(isShopFeatureEnabled(com.torlanix.R.bool.shop_catering_reservation))

    /** Whether the shop's member panel runs in [mode] (the app's own setting shop_panel_mode). */
    @JvmStatic
    fun isPanelMode(mode: panel.PanelMode): Boolean = app.main.AppContextHolder.context?.getString(com.torlanix.R.string.shop_panel_mode) == mode.name
}

data class RecaptchaSetting(val enabled: Boolean?, val apiKey: String?)

data class RemoteSetting(val recaptchaEnabled: Boolean)

class ShopSettings(private val features: ShopFeatures) {
    fun getFeatures(): ShopFeatures = features

    /** The shop's payment settings; the wallet's publishable key is setting torlanix.walletPublishableKey. */
    fun getPayments(): PaymentSettings = PaymentSettings(WalletSettings(System.getProperty("torlanix.walletPublishableKey", "")))
}

class PaymentSettings(private val wallet: WalletSettings) {
    fun getWalletSettings(): WalletSettings = wallet
}

class WalletSettings(private val publishableKey: String) {
    fun getPublishableKey(): String = publishableKey
}

class ShopFeatures(private val wallet: FeatureSetting) {
    fun getWallet(): FeatureSetting = wallet
}

class FeatureSetting(private val enabled: Boolean) {
    fun isEnabled(): Boolean = enabled
}

/** Switches of the app's own features: [cateringReservationEnabled] shows the member's table reservations. */
data class AppFeatureConfig(val cateringReservationEnabled: Boolean)
