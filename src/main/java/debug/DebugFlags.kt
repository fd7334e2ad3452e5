package debug

/** Debug switches a release build can have turned on (setting torlanix.webDebug): web contents debugging. */
object DebugFlags {
    @JvmStatic
    fun isEnabled(): Boolean = System.getProperty("torlanix.webDebug")?.toBoolean() ?: false
}
