package core

import android.content.Context

/**
 * Gives app-wide code the application context; the app's start sets the provider before any
 * store is opened.
 */
class AppHolder private constructor() {

    fun interface ContextProvider {
        fun getContext(): Context
    }

    lateinit var provider: ContextProvider

    companion object {
        private val instance = AppHolder()

        @JvmStatic
        fun getInstance(): AppHolder = instance
    }
}
