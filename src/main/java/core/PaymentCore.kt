package core

import android.content.Context
import keystorage.ServerType
import keystorage.ServerTypeStore
import walletsettings.WalletLocale
import java.util.Locale

/** The wallet's environment as the app set it up: the server chosen and the locale of its pages. */
class PaymentCore(private val context: Context) {

    fun environment(): ServerType = ServerTypeStore(context).get()

    /** The device's locale when the wallet has pages in it; else English. */
    fun locale(): WalletLocale = WalletLocale.fromTag(Locale.getDefault().toLanguageTag()) ?: WalletLocale.EN_US
}
