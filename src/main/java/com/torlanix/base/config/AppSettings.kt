package com.torlanix.base.config

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The app's build-time settings: shop, domains, app key. Each is read from a JVM system property
 * (torlanix.shopId, torlanix.defaultDomain, torlanix.customDomain, torlanix.appKey,
 * torlanix.log, torlanix.trustedCert), so a run can point the app at another shop server.
 */
object AppSettings {
    fun getShopId(): Int = System.getProperty("torlanix.shopId", "1").toInt()

    /** Host (and port) of the shop's own servers, without scheme. */
    fun getDefaultDomain(): String = System.getProperty("torlanix.defaultDomain", "")

    /** A shop's own domain; empty when it has none. It wins over the default domain. */
    fun getCustomDomain(): String = System.getProperty("torlanix.customDomain", "")

    fun getAppKey(): String = System.getProperty("torlanix.appKey", "")

    fun isLogEnabled(): Boolean = System.getProperty("torlanix.log", "false").toBoolean()

    /** The server-driven UI's design API, which the debug menu's DC switch uses (torlanix.designApi). */
    fun getDesignApiUrl(): String = System.getProperty("torlanix.designApi", "https://design-api.qa.example")

    /** Path of a PEM certificate that the HTTP clients trust besides the system's, or null. */
    fun getTrustedCertificatePath(): String? = System.getProperty("torlanix.trustedCert")

    /** Whether the update prompt uses Play's in-app update flow (torlanix.inAppUpdate), off unless set. */
    @JvmField
    val inAppUpdateEnabled = ReadOnlyProperty<Any?, Boolean> { _, _ -> System.getProperty("torlanix.inAppUpdate", "false").toBoolean() }

    private val inAppUpdate: Boolean by inAppUpdateEnabled

    /**
     * The delegated properties at the slots that compiled callers index: MarketLaunchListener
     * passes slot 3, the in-app update switch; the code names no others.
     */
    @JvmField
    val delegatedProperties: Array<KProperty<Any>?> = arrayOfNulls<KProperty<Any>>(3) + (::inAppUpdate as KProperty<Any>)
}
