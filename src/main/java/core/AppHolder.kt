package core

import app.main.AppResourceProvider
import resource.ResourceProvider

/**
 * The app's resource provider, for code without a context of its own.
 */
class AppHolder private constructor() {
    @JvmField
    val provider: ResourceProvider = AppResourceProvider()

    companion object {
        private val instance = AppHolder()

        @JvmStatic
        fun getInstance(): AppHolder = instance
    }
}
