/*
 * Builds a fresh WalletState, starts a ShopServer that serves it, and points the app's stored
 * publishable key and domain at that state and server. Only then does it build the WalletRepo,
 * because buildClient takes its settings from the context. Tests that use it stop server in their
 * @After.
 */
package app.wallet.ui

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.garravio.sdk.wallet.UserAccount
import com.garravio.sdk.wallet.WalletUtils
import keystorage.PublishableKeyStore
import keystorage.ServerTypeStore
import stubs.server.ShopServer
import stubs.server.WalletState
import stubs.server.registerWallet

/** A fresh wallet stand-in, with the app's wallet settings (domain, publishable key) pointed at it. */
class TestWallet {
    val state = WalletState()
    val server = ShopServer().registerWallet(state).start()
    val user = UserAccount("u1", "session-u1")
    val repo: WalletRepo

    init {
        val context = ApplicationProvider.getApplicationContext<Context>()
        PublishableKeyStore(context).save(state.publishableKey)
        // The domain is stored as the server's base URL with a trailing "/".
        ServerTypeStore(context).saveDomain(server.baseUrl + "/")
        // Must come after both saves, since the client is built from what the stores hold.
        repo = WalletUtils.buildClient(context)
    }
}
