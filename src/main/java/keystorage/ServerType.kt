package keystorage

/**
 * The wallet server the app talks to, with its domain.
 */
enum class ServerType(val domain: String) {
    Sandbox("https://wallet-sandbox.garravio.com/"),
    Production("https://wallet.garravio.com/")
}
