package modules

import advertising.AdvertisingIdProvider
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.util.Log
import api.coroutines.ApiServiceProvider
import api.coroutines.FtsApiServiceHolder
import app.main.AppContextHolder
import app.main.SharedPrefsStore
import appmodule.AppInitializer
import appmodule.AppModule
import appprovider.AppProvider
import appprovider.ProviderManager
import app.error.ErrorHandler
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import androidx.work.Configuration
import androidx.work.WorkManager
import com.torlanix.nineyirouter.TorlanixRouter
import networkconfig.HostProvider
import routing.RouterModule
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.ServiceLoader
import java.util.UUID

/**
 * The app's start, once per application, from the first activity to start: the app-wide holders
 * get the application, the API services and WorkManager are set up, the device gets its GUID, the
 * advertising id is fetched, RxJava's undeliverable errors go to the error sink, and the feature modules are set up, their routes registered and the
 * app modules attached.
 */
object Modules {
    private var attachedTo: Application? = null
    private var appModules: List<AppModule> = emptyList()

    @JvmStatic
    @Synchronized
    fun attach(application: Application) {
        if (attachedTo === application) return
        attachedTo = application
        AppContextHolder.application = application
        AppContextHolder.context = application.applicationContext
        ProviderManager.getInstance().provider = AppProvider { application }
        // The API services are built for the shop's host (a run without one has none yet).
        if (HostProvider.getHost().isNotEmpty()) FtsApiServiceHolder.ftsApiService = ApiServiceProvider.ftsService()
        if (!WorkManager.isInitialized()) WorkManager.initialize(application, Configuration.Builder().build())
        SharedPrefsStore().apply { if (getGuid().isEmpty()) putPref(GUID_KEY, UUID.randomUUID().toString()) }
        AdvertisingIdProvider.getInstance()
        // An error that no subscriber can take any more goes to the app's error sink on the main
        // thread instead of ending the process; a call cut off because its screen closed (its
        // thread interrupted, a timeout aside) is only logged.
        val main = Handler(Looper.getMainLooper())
        RxJavaPlugins.setErrorHandler { e ->
            val error = (e as? UndeliverableException)?.cause ?: e
            if (error is InterruptedException || error is InterruptedIOException && error !is SocketTimeoutException) Log.w("Modules", "A call was cut off as its screen closed", error)
            else main.post { ErrorHandler.handleError(error) }
        }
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
    private const val GUID_KEY = "com.torlanix.app.guid"
}
