package modules

import android.app.Application
import appmodule.AppInitializer
import appmodule.AppModule
import com.torlanix.nineyirouter.TorlanixRouter
import routing.RouterModule
import java.util.ServiceLoader

/**
 * The app's feature modules: the first activity to start sets each up and registers its routes,
 * and attaches the app modules, once per application.
 */
object Modules {
    private var attachedTo: Application? = null
    private var appModules: List<AppModule> = emptyList()

    @JvmStatic
    @Synchronized
    fun attach(application: Application) {
        if (attachedTo === application) return
        attachedTo = application
        for (module in ServiceLoader.load(Module::class.java, Module::class.java.classLoader)) {
            module.initialize(application)
            (module as? RouterModule)?.createRouter()?.registerRoutes(TorlanixRouter.instance)
        }
        appModules = ServiceLoader.load(AppModule::class.java, AppModule::class.java.classLoader).toList()
        for (module in appModules) {
            (module as? AppInitializer)?.onAttach(application)
        }
    }

    /** The attached app module of [type]; null before the first activity attached the modules. */
    @JvmStatic
    fun <T> appModule(type: Class<T>): T? = appModules.filterIsInstance(type).firstOrNull()
}
