package app.wallet.config

import android.content.Context
import keystorage.ServerTypeStore
import localeconfig.LocaleConfig

/** Where the wallet server is (the chosen server's domain) and the locale its pages are asked in. */
class WalletConfigs(private val context: Context) {
    class Endpoint(val domain: String)

    class Credential(val value: String)

    fun endpoint() = Endpoint(ServerTypeStore(context).domain())

    fun credential() = Credential(LocaleConfig(context).getLocaleTag())
}
