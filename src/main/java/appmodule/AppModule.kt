package appmodule

import android.app.Application

/** A module of the app, found through ServiceLoader (META-INF/services/appmodule.AppModule) when the app starts. */
interface AppModule

/** A module that sets itself up when the app starts. */
interface AppInitializer : AppModule {
    fun onAttach(application: Application)
}
