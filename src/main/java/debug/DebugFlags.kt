package debug

/** Debug switches a release build can have turned on (setting torlanix.webDebug): web contents debugging. */
object DebugFlags {
    @JvmStatic
    fun isEnabled(): Boolean = System.getProperty("torlanix.webDebug")?.toBoolean() ?: false

    val enabled: Boolean get() = isEnabled()
}

/** The debug switches, under the name the wallet's helpers read them by. */
typealias DebugConfig = DebugFlags
