package app.deeplink

import android.app.Application

/**
 * The application, for share links whose text comes from resources; the app's start sets it.
 */
object ApplicationContextProvider {
    lateinit var application: Application
}
