/*
 * Builds the engine by putting the app global's id and the global itself into an AppContext. It
 * then creates the AppMachine from that context in the given scope (appScope by default) and
 * returns an engine holding that machine.
 */
package com.quasatra.app.morpheus.machine

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.machine.infra.app.AppContext
import com.quasatra.app.morpheus.machine.infra.app.AppMachine
import kotlinx.coroutines.CoroutineScope

class DCMachineEngine(
    val appMachine: AppMachine
) {
    companion object {
        suspend fun create(
            appGlobal: AppGlobal,
            scope: CoroutineScope = appScope
        ):DCMachineEngine {
            val appContext = AppContext(appGlobal.id, appGlobal = appGlobal)
            val appMachine = AppMachine.create(appContext, scope)

            return DCMachineEngine(
                appMachine = appMachine
            )
        }
    }
}
