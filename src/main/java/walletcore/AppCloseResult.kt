package walletcore

/** What the wallet's web page reports when it asks the app to close it. */
interface AppCloseResult
