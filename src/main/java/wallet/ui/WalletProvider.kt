/*
 * Declares a single accessor through which an implementer supplies its EventHandler.
 */
package wallet.ui

interface WalletProvider  {

    fun getWallet(): EventHandler
}
