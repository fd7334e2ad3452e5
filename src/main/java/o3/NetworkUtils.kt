package o3

/** The shop's service switches, read from the settings (JVM system properties torlanix.<name>). */
object NetworkUtils {
    /** Whether the shop runs the catering (restaurant) service; off unless set. */
    @JvmStatic
    fun isCateringEnabled(): Boolean = System.getProperty("torlanix.catering")?.toBoolean() ?: false
}
