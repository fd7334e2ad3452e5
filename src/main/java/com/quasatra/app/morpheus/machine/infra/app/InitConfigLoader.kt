/*
 * Suspend loader that returns the raw init config from the infra service held in the machine's
 * app-global context; the scope argument is unused.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.aggregate.DCReadInitConfigTypeRaw
import kotlinx.coroutines.CoroutineScope

internal class InitConfigLoader(
    private val machine: AppStateMachine
) : suspend (CoroutineScope) -> DCReadInitConfigTypeRaw {

    override suspend fun invoke(scope: CoroutineScope): DCReadInitConfigTypeRaw {
        val service = machine.context.appGlobal.infraService
        return service.getInitConfig()
    }
}
