/*
 * Holds platform basics: a device description from the Android build, one shared supervisor scope
 * whose uncaught errors are logged, and the types through which the host lends navigation,
 * tracking and storage.
 */
package com.quasatra.app.morpheus

import android.os.Build
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class Platform {
    val name: String = "Android"
    val deviceSdk: Int = Build.VERSION.SDK_INT

    /**
     * Any build type other than "user", such as userdebug or eng, counts as debug; this is the
     * device's system build, not the app's.
     */
    fun isDebugBuild(): Boolean = Build.TYPE != "user"

    override fun toString() = "$name $deviceSdk"
}

fun getPlatform() = Platform()

/** A scope whose coroutines fail alone: an error is logged and the others go on. */
fun getAppScope(): CoroutineScope = CoroutineScope(
    SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
        DCLogger.log(LogLevel.Error) { "[KERNEL] uncaught: $e" }
    }
)

/**
 * Renaming the getter avoids a JVM clash with getAppScope() above, which would otherwise have the
 * same name and signature.
 */
@get:JvmName("sharedAppScope")
val appScope: CoroutineScope = getAppScope()

/** The kind of design API server the app is set up for. */
enum class ServerType { Production, Development }

data class DCInitInfo(
    val isDCAvailable: Boolean,
    val homePage: DCHomePageMeta,
) {
    data class DCHomePageMeta(val hasHomePage: Boolean, val path: String)
}

interface INativeBehavior {
    fun navigation()
    fun tracking()
}

interface INativeStorage {
    fun get(key: String): String?
    fun set(key: String, value: String)
}

interface INativeAppCore {
    fun setupNative(behavior: INativeBehavior)
    fun setupStorage(storage: INativeStorage?)
}
