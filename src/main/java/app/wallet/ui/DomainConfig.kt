package app.wallet.ui

/**
 * domain is a plain constructor parameter, not a stored property.
 */
class DomainConfig(domain: String)
