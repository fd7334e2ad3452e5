/*
 * Fills componentMap for each component under the key "<page context id>.<component id>". If
 * context.componentRefs already has that key, the stored machine is reused. Otherwise a component
 * machine is built from the component's raw dep plus its template and processors looked up in
 * relatedConfig.deps. A component whose raw dep is null or has an empty templateId gets no entry.
 * Hidden components are logged but still processed.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.infra.component.ComponentMachine
import com.quasatra.app.morpheus.misc.serializetion.getDep
import com.quasatra.app.morpheus.model.aggregate.Component
import com.quasatra.app.morpheus.model.aggregate.DCComponentRaw
import com.quasatra.app.morpheus.model.aggregate.DCProcessorRaw
import com.quasatra.app.morpheus.model.aggregate.DCReadComponentRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCTemplateRaw

// Reuses known component machines and builds new ones from the related config's deps.
internal suspend fun PageStateMachine.updateComponentRefs(
    components: Map<String, Component>,
    relatedConfig: PageConfig,
    componentMap: MutableMap<String, ComponentMachine?>,
) {
    for ((_, component) in components) {
        val id = component.id
        if (!component.visible) {
            DCLogger.log(LogLevel.Verbose, componentHiddenLog(id))
        }
        // Example: context id "home" and component id "banner" give key "home.banner".
        val componentRefId = "${context.id}.${id}"
        if (context.componentRefs.containsKey(componentRefId)) {
            DCLogger.log(LogLevel.Verbose, componentRefFoundLog(id))
            val ref = context.componentRefs[componentRefId]
            // A key present with a null value still skips building, so componentMap gets no entry
            // for it.
            if (ref != null) {
                componentMap[componentRefId] = ref
            }
            continue
        }
        val relatedDeps = relatedConfig.deps
        // With null or empty deps nothing can be built, and the component is only logged.
        if (relatedDeps != null && relatedDeps.isNotEmpty()) {
            val componentRaw = relatedConfig.deps?.let { getDep(it, id) as DCComponentRaw? }
            if (componentRaw != null && componentRaw.templateId.isNotEmpty()) {
                // Insertion order is kept: template first, then processors in processorIds order.
                // A repeated processor id overwrites its value but keeps its original position.
                val relatedMap = linkedMapOf<String, Any>()
                val template = relatedConfig.deps?.let { getDep(it, componentRaw.templateId) as DCTemplateRaw? }
                if (template != null) {
                    relatedMap[componentRaw.templateId] = template
                }
                for (processorId in componentRaw.processorIds) {
                    val deps = relatedConfig.deps
                    if (deps != null && deps.isNotEmpty()) {
                        val processor = relatedConfig.deps?.let { getDep(it, processorId) as DCProcessorRaw? }
                        // A template or processor lookup that yields null is simply left out of
                        // relatedMap, and the machine is still built.
                        if (processor != null) {
                            relatedMap[processorId] = processor
                        }
                    }
                }
                val componentRawData = DCReadComponentRelatedTypeRaw(
                    relatedComponents = "",
                    component = componentRaw,
                    related = relatedMap,
                )
                DCLogger.log(LogLevel.Verbose, componentRawLog())
                val machine = genComponentMachine(
                    id = componentRefId,
                    componentRelatedType = componentRawData,
                    componentId = id,
                )
                DCLogger.log(LogLevel.Verbose, componentMachineSetLog())
                componentMap[componentRefId] = machine
            }
        } else {
            DCLogger.log(LogLevel.Verbose, componentNoDepsLog(id))
        }
    }
}
