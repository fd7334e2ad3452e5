package com.torlanix.security

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.main.IRootDetectionService
import java.io.File

/**
 * Answers whether the device is rooted, from its own process: an su binary on the usual paths,
 * or a system built with test keys.
 */
class RootDetectionService : Service() {

    class RootDetectionBinder : IRootDetectionService.RootDetectionStub() {
        override fun isRooted(): Boolean =
            Build.TAGS?.contains("test-keys") == true || SU_PATHS.any { File(it).exists() }
    }

    override fun onBind(intent: Intent?): IBinder = RootDetectionBinder()

    private companion object {
        val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su",
        )
    }
}
