package app.config

/** The app's own settings for the registration page. */
object AppConfig {
    /** Whether a member who is shown no consent options agrees to the shop's notifications: not unless asked. */
    const val NOTIFICATION_AGREED_BY_DEFAULT = false
}
