package com.quasatra.app.morpheus

import com.quasatra.app.morpheus.core.AppGlobal
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** Holds what the host app lends the engine: its navigation and tracking, and its storage. */
class NativeAppCore(
    private val scope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val appGlobal: AppGlobal,
) : INativeAppCore {
    override fun setupNative(behavior: INativeBehavior) {
        appGlobal.nativeBehavior = behavior
    }

    override fun setupStorage(storage: INativeStorage?) {
        appGlobal.nativeStorage = storage
    }
}
