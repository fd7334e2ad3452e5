package modules

import android.app.Application

/** A feature module, found through ServiceLoader (META-INF/services/modules.Module) and set up when the app starts. */
interface Module {
    fun initialize(context: Application)
}

/** A module that owns a page the app can embed, by its fragment's class name. */
interface FragmentModule : Module {
    fun getFragmentClassName(): String
}
