package settings

/** The app's settings, as VersionHelper names them. */
typealias AppSettings = com.torlanix.base.config.AppSettings
