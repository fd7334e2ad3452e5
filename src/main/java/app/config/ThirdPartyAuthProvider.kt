package app.config

/** A third-party account provider the shop lets members log in with, by its name. */
data class ThirdPartyAuthProvider(val name: String)
