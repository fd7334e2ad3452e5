package networkconfig

import com.torlanix.base.config.AppSettings

/**
 * The host of the shop's API servers, without scheme: the shop's custom domain when it has one,
 * else the default domain.
 */
object HostProvider {
    @JvmStatic
    fun getHost(): String = AppSettings.getCustomDomain().ifEmpty { AppSettings.getDefaultDomain() }
}
