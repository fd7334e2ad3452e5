package walletcore

/** What the wallet's web page hands the app when it asks for a token. */
interface AppTokenData
