package app.wallet.ui

/** The wallet server's address, which its web pages are under. */
class DomainConfig(val domain: String)
