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

    @JvmStatic
    @Synchronized
    fun attach(application: Application) {
        if (attachedTo === application) return
        attachedTo = application
        for (module in ServiceLoader.load(Module::class.java, Module::class.java.classLoader)) {
            module.initialize(application)
            (module as? RouterModule)?.createRouter()?.registerRoutes(TorlanixRouter.instance)
        }
        for (module in ServiceLoader.load(AppModule::class.java, AppModule::class.java.classLoader)) {
            (module as? AppInitializer)?.onAttach(application)
        }
    }
}
