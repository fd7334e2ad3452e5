/*
 * Groups named hooks, each an ordered list of actions that execute runs with a machine context and
 * an event.
 */
package com.quasatra.app.morpheus.core

import com.quasatra.app.morpheus.machine.ContextBase
import java.util.concurrent.CopyOnWriteArrayList

/** Actions the host injects at points of the machines' lifecycles. */
class InfraLifecycleAction {
    class Hook {
        /**
         * Copy-on-write lets add run during execute, whose loop keeps the list it started with.
         */
        private val actions = CopyOnWriteArrayList<(ContextBase, Any?) -> Unit>()

        fun add(action: (ContextBase, Any?) -> Unit) {
            actions += action
        }

        fun execute(context: ContextBase, event: Any?) = actions.forEach { it(context, event) }
    }

    val appInit = Hook()
    val initConfigFetchBefore = Hook()
    val initConfigFetchAfter = Hook()
    val initConfigFetchError = Hook()
    val pageContentFetchAfter = Hook()
    val pageContentFetchError = Hook()
}
