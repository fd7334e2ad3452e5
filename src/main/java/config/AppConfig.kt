package config

import com.google.gson.Gson

object AppConfig {
    /** The Gson the app stores and restores its saved models with. */
    @JvmField
    val gson: Gson = Gson()

    /** The shop's host and id. */
    @JvmStatic
    val shopConfig: ShopConfig get() = ShopConfig(networkconfig.HostProvider.getHost(), com.torlanix.base.config.AppSettings.getShopId())
}

class ShopConfig(val host: String, val shopId: Int)
