/*
 * Boots the app kernel and reports when it is ready. initialize starts a background setup that
 * fetches the JMESPath script and the routing map through awaitAll, builds the machine engine only
 * when the required data is in place, and then publishes true or false on initState.
 * getPreInitialInformation separately checks the shop domain and derives the home page from the
 * routing map, caching that map so a later getRoutingMap skips its fetch. All coroutine work runs
 * in one scope that onCleared cancels.
 */
package com.quasatra.app.morpheus

import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.core.exception.DCUnavailableException
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.DCMachineEngine
import com.quasatra.app.morpheus.machine.infra.app.AppMachine
import com.quasatra.app.morpheus.misc.asyncUtils.awaitAll
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.aggregate.RouteData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class QuasaTraApp(
    domain: String,
    defaultLang: String,
    mockDomain: String = "",
    serverType: ServerType,
) {
    /**
     * AppGlobal is built with the value held at construction, which is false. A later debuggable
     * call affects only DCLogger.debugMode in initialize and the rethrows in the fetch helpers.
     */
    private var isDebug = false
    private val _coroutineScope: CoroutineScope = getAppScope()
    private val _dispatcher: CoroutineDispatcher = Dispatchers.Default

    val appGlobal: AppGlobal = AppGlobal(domain, defaultLang, serverType, isDebug, mockDomain)
    private val nativeAppCore: INativeAppCore = NativeAppCore(_coroutineScope, _dispatcher, appGlobal)
    private var dcMachineEngine: DCMachineEngine? = null

    private val _routingMap = MutableStateFlow<Map<String, RouteData>>(mapOf())
    /**
     * This exposes the same flow instance as _routingMap. An empty map means not loaded, and both
     * getRoutingMap and setupInitResource test for that.
     */
    val routingMap: MutableStateFlow<Map<String, RouteData>> = _routingMap

    // Null until the first setup ends, so that a setup that fails is told as false.
    private val _initState = MutableStateFlow<Boolean?>(null)
    val initState: Flow<Boolean> = _initState.filterNotNull()

    fun debuggable(isDebug: Boolean) {
        this.isDebug = isDebug
    }

    /**
     * Fire-and-forget: this returns before publish runs, and nothing is published once onCleared
     * has cancelled the scope.
     */
    fun dispatchDCEvent(channel: String, event: EventPayload) {
        _coroutineScope.launch {
            eventEmitter.publish(channel, event)
        }
    }

    val eventEmitter: IEventEmitter
        get() = appGlobal.eventEmitter

    /**
     * Each async is awaited at once, so the availability check finishes before the home page fetch
     * starts. Anything that escapes is logged and becomes null.
     */
    suspend fun getPreInitialInformation(): DCInitInfo? =
        _coroutineScope.async {
            try {

                val dcAvailability = async {
                    checkShopDomainDCAvailable()
                }.await()

                val dcHomePage = async {
                    handleDCHomePage()
                }.await()

                // The home page flag is true only when the parsed path is not blank. For example,
                // "" gives false.
                DCInitInfo(
                    dcAvailability,
                    DCInitInfo.DCHomePageMeta(
                        dcHomePage.isNotBlank(),
                        dcHomePage,
                    )
                )

            } catch (e: Throwable) {
                DCLogger.log(LogLevel.Error) { "[KERNEL] getPreInitialInformation failed: ${e.message}" }
                null
            }
        }.await()

    /**
     * Returns false for an empty domain or for any throw from getInitConfig. A successful
     * getInitConfig call is the only signal of availability, and its result is unused.
     */
    private suspend fun checkShopDomainDCAvailable(): Boolean {
        if (appGlobal.domain.isEmpty()) {
            DCLogger.log(LogLevel.Info) { "[KERNEL] shop domain = ${appGlobal.domain} is empty" }
            return false
        }
        return try {
            appGlobal.infraService.getInitConfig()
            DCLogger.log(LogLevel.Info) { "[KERNEL] shop domain is available" }
            true
        } catch (e: Throwable) {
            // Only DCUnavailableException is logged; any other error returns false silently.
            when (e) {
                is DCUnavailableException -> {
                    DCLogger.log(LogLevel.Error) { "[KERNEL] shop domain is unavailable: ${e.message}" }
                }
            }
            false
        }
    }

    /**
     * Returns immediately, so callers wait on initState before using getAppMachine. The debug flag
     * must be set before this call to reach the logger.
     */
    fun initialize() {
        val platform = getPlatform()
        DCLogger.debugMode(isDebug)
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] platform = $platform" }
        setupInitResource {
            dcMachineEngine = DCMachineEngine.create(appGlobal)
        }
    }

    private fun setupInitResource(internalProcess: suspend () -> Unit) {
        _coroutineScope.launch(Dispatchers.IO) {
            // run required api call parallel; a debug build's rethrow ends the setup as a failure
            val fetched = runCatching {
                // In debug mode a failed fetch rethrows and makes fetched false. Otherwise
                // failures are only logged and fetched stays true, so the map and mapper checks
                // below decide readiness.
                awaitAll(
                    ::getJmesPathScript,
                    ::getRoutingMap,
                )
            }.isSuccess
            val requiredReady = fetched && routingMap.value.isNotEmpty()
                    && appGlobal._mapper != null
            if (requiredReady) {
                internalProcess.invoke()
            }
            // Set after internalProcess, so true means the engine exists.
            _initState.value = requiredReady
        }
    }

    /**
     * Throws until the setup has created the engine. It is callable once initState emits true.
     */
    fun getAppMachine(): AppMachine = dcMachineEngine?.appMachine ?: throw Exception("appMachine is null, did you call initialize()?")

    private suspend fun getJmesPathScript() {
        runCatching {
            appGlobal.infraService.getJmesPathScript()
        }.onSuccess { jmesPathScript ->
            appGlobal.customMapper = JsonPathMapper(jmesPathScript)
        }.onFailure { exception ->
            DCLogger.log(LogLevel.Error) {
                "[KERNEL] getJmesPathScript failed: ${exception.message}"
            }
            // Outside debug mode the failure is swallowed and customMapper keeps its previous
            // value.
            if (isDebug) throw Exception("getJmesPathScript failed")
        }
    }

    private suspend fun handleDCHomePage(): String =
        try {
            // This also fills the shared routing map, so setup's later getRoutingMap returns early
            // without a second request.
            val routingMap = appGlobal.infraService.getRoutingMap()
            routingMap?.let { _routingMap.value = it }
            // A null map leaves _routingMap unchanged and yields "".
            routingMap?.let { parseDCHomePage(it) } ?: ""
        } catch (e: Throwable) {
            DCLogger.log(LogLevel.Error) {
                "[KERNEL] handleDCHomePage failed: ${e.message}"
            }
            ""
        }

    // the home page is the first route that is "/" or starts with "/;" or "/?"
    private fun parseDCHomePage(routingMap: Map<String, RouteData>): String {
        // first throws NoSuchElementException when no key matches or the map is empty;
        // handleDCHomePage catches it and returns "". The winner depends on map iteration order,
        // so keys "/shop", "/?tab=1" give "/?tab=1".
        return routingMap.keys.first { path ->
            (path == "/" || path.startsWith("/;") || path.startsWith("/?")).also {
                if (it) DCLogger.log(LogLevel.Info) {
                    "[KERNEL] home page path = $path"
                }
            }
        }.let { path ->
            when {
                path.isEmpty() -> ""
                else -> path
            }
        }
    }

    /**
     * After this, later launches in this scope are cancelled before their bodies run, including
     * initialize and dispatchDCEvent.
     */
    fun onCleared() {
        _coroutineScope.cancel()
    }

    fun setupNative(
        navigation: (any: Any) -> Unit,
        tracking: (any: Any) -> Unit,
        storage: INativeStorage?,
    ) {
        // The callbacks receive fixed strings rather than any navigation or tracking data.
        val behavior = object : INativeBehavior {
            override fun navigation() {
                navigation.invoke("nav to SalePage")
            }

            override fun tracking() {
                tracking.invoke("I am log event")
            }
        }
        nativeAppCore.setupNative(behavior)
        nativeAppCore.setupStorage(storage)
    }

    /**
     * A null result leaves the map empty, which makes setupInitResource report false.
     */
    suspend fun getRoutingMap() {
        if (_routingMap.value.isNotEmpty()) {
            return
        }
        runCatching {
            appGlobal.infraService.getRoutingMap()
        }.onSuccess { routingMap ->
            routingMap?.let { _routingMap.value = it }
        }.onFailure { exception ->
            DCLogger.log(LogLevel.Error) {
                "[KERNEL] getRoutingMap failed: ${exception.message}"
            }
            // Rethrowing in debug mode makes setupInitResource's runCatching fail, ending the
            // setup as false.
            if (isDebug) throw Exception("getRoutingMap failed")
        }
    }
}
