package com.quasatra.app.morpheus.logger

import android.util.Log

/** The engine's log: messages at or above the level in force go to the Android log. */
object DCLogger {
    private const val TAG = "Morpheus"

    @Volatile
    var level: LogLevel = LogLevel.Error

    /** Debug mode logs everything from Verbose up; otherwise only errors. */
    fun debugMode(isDebug: Boolean) {
        level = if (isDebug) LogLevel.Verbose else LogLevel.Error
    }

    fun log(level: LogLevel, message: () -> String) {
        if (level == LogLevel.Off || level.value < this.level.value) return
        val text = message()
        when (level) {
            LogLevel.Verbose -> Log.v(TAG, text)
            LogLevel.Debug -> Log.d(TAG, text)
            LogLevel.Info -> Log.i(TAG, text)
            LogLevel.Warn -> Log.w(TAG, text)
            else -> Log.e(TAG, text)
        }
    }
}
