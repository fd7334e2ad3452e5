/*
 * Configures the FlowRedux Ready state of a ComponentStateMachine. On entry it publishes
 * readiness, and it then handles five config and processor events. Each handler first ignores
 * events whose componentId differs from the machine context's, then calls machine steps in a fixed
 * order and ends with a publish call for that event kind. Every handler returns noChange, so the
 * state stays Ready and all effects go through the machine. With CANCEL_PREVIOUS, a new event of
 * the same type cancels a handler still running for the previous one.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.ComponentEvent

import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.InStateBuilderBlock

internal class ComponentStateMachineReadyBlock(
    private val machine: ComponentStateMachine
) : (InStateBuilderBlock<ComponentState.Ready, ComponentState, ComponentEvent>) -> kotlin.Unit {

    override fun invoke(inState: InStateBuilderBlock<ComponentState.Ready, ComponentState, ComponentEvent>) {
        inState.onEnter { state ->
            machine.publishReady()
            // Returning noChange keeps the machine in Ready after the readiness publish.
            state.noChange()
        }

        inState.on<ComponentEvent.BindProcessor>(ExecutionPolicy.CANCEL_PREVIOUS) { event, state ->
            // only component actor with same component id
            // can edit its own config
            if (machine.context.componentId != event.componentId) {
                // The early return skips every step below, so an event meant for another component
                // changes nothing and publishes nothing.
                return@on state.noChange()
            }

            machine.editConfig(event.path, event.value)
            machine.publishEditConfigReady()

            // The config edit and its ready publish happen before binding, so both come before any
            // processor unit or subscriber is spawned.
            machine.bindProcessor(event)

            machine.spawnProcessorUnit()
            machine.spawnSubscriber()

            // Init actions are set and run only after the unit and subscriber are spawned.
            // EditConfig, DeleteConfig and InsertConfig do not run them.
            machine.setInitActions()
            machine.runInitActions()

            machine.publishBindProcessorReady()
            state.noChange()
        }

        inState.on<ComponentEvent.UnbindProcessor>(ExecutionPolicy.CANCEL_PREVIOUS) { event, state ->
            // only component actor with same component id
            // can edit its own config
            if (machine.context.componentId != event.componentId) {
                return@on state.noChange()
            }

            machine.deleteProcessorConfig(event.path, event.processorId)

            // The removed processor's unit and subscriber are stopped before unbinding. Units,
            // subscribers and child components are then spawned again.
            machine.stopProcessorUnit(event.processorId)
            machine.stopSubscriber(event.processorId)

            machine.unbindProcessor(event)

            machine.spawnProcessorUnit()
            machine.spawnSubscriber()
            machine.spawnChildComponent()

            machine.setInitActions()
            machine.runInitActions()

            machine.publishUnBindProcessorReady()
            state.noChange()
        }

        inState.on<ComponentEvent.EditConfig>(ExecutionPolicy.CANCEL_PREVIOUS) { event, state ->
            // only component actor with same component id
            // can edit its own config
            if (machine.context.componentId != event.componentId) {
                return@on state.noChange()
            }
            // Unlike BindProcessor, this handler also calls spawnChildComponent, and it publishes
            // only after the spawns.
            machine.editConfig(event.path, event.value)

            machine.spawnProcessorUnit()
            machine.spawnSubscriber()
            machine.spawnChildComponent()

            machine.publishEditConfigReady()
            state.noChange()
        }
        inState.on<ComponentEvent.DeleteConfig>(ExecutionPolicy.CANCEL_PREVIOUS) { event, state ->
            // only component actor with same component id
            // can edit its own config
            if (machine.context.componentId != event.componentId) {
                return@on state.noChange()
            }

            machine.deleteConfig(event)

            machine.spawnProcessorUnit()
            machine.spawnSubscriber()
            machine.spawnChildComponent()

            machine.publishDeleteConfigReady()
            state.noChange()
        }
        inState.on<ComponentEvent.InsertConfig>(ExecutionPolicy.CANCEL_PREVIOUS) { event, state ->
            // only component actor with same component id
            // can edit its own config
            if (machine.context.componentId != event.componentId) {
                return@on state.noChange()
            }

            machine.insertConfig(event)

            machine.spawnProcessorUnit()
            machine.spawnSubscriber()
            machine.spawnChildComponent()

            machine.publishInsertConfigReady()
            state.noChange()
        }
    }
}
