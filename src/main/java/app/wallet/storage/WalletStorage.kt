package app.wallet.storage

import android.content.Context
import android.content.SharedPreferences

/** The wallet's stored settings (the merchant's publishable key among them). */
class WalletStorage(context: Context) {
    val store = Store(context.getSharedPreferences("wallet.key", Context.MODE_PRIVATE))

    class Store(val preferences: SharedPreferences)
}
