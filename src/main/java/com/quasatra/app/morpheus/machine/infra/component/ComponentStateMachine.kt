/*
 * Runs the lifecycle of one component as a state machine over ComponentState and ComponentEvent,
 * keeping all mutable data in the shared ComponentContext. Payloads published on the channel
 * "id.componentId" reach eventListener, are turned into ComponentEvent values and are passed to
 * the StateMachine dispatch inside coroutines launched on the given scope. Config edits encode
 * context.config to a JSON tree, apply an ObjectPath insert, set or delete, and decode the result
 * back; a null result leaves the config as it was. preEntryReady builds processor units,
 * subscribers and child machines, then runs init actions. The publish methods report progress and
 * errors on several event channels.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.ObjectPath
import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.DCConfigParserUtils
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.DCEventSubscriber
import com.quasatra.app.morpheus.machine.infra.addDataStoreWaitingInitAction
import com.quasatra.app.morpheus.machine.infra.getInitActions
import com.quasatra.app.morpheus.machine.infra.getSubscriberMap
import com.quasatra.app.morpheus.machine.infra.runInitActions
import com.quasatra.app.morpheus.machine.infra.spawnProcessorUnit
import com.quasatra.app.morpheus.misc.serializetion.getProcessorMap
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.ComponentEvent
import com.quasatra.app.morpheus.model.DCEventUtils
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.aggregate.DCReadComponentRelatedTypeRaw
import com.quasatra.app.morpheus.model.valueobject.ComponentNode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import statemachine.StateMachine

/**
 * Child machines built by spawnChildComponent are this same type, one level deeper;
 * isExceedRecursionDepth reports when that nesting has gone too far.
 */
class ComponentStateMachine(
    val context: ComponentContext,
    initialState: ComponentState,
    private val scope: CoroutineScope = appScope,
) : StateMachine<ComponentState, ComponentEvent>(
    initialState,
), DCEventSubscriber<ComponentEvent> {

    /**
     * Kept as one lambda instance so that clearEventSubscriber can pass the exact reference that
     * setupEventSubscriber registered. Each payload is dispatched in its own coroutine, so the
     * listener returns at once; the trailing Unit gives the lambda a Unit return type instead of
     * the launched Job.
     */
    private val eventListener = { event: EventPayload ->
        DCLogger.log(LogLevel.Info) {
            "[KERNEL] ComponentMachine (${context.id}) eventListener event = $event"
        }
        scope.launch {
            dispatchEvent(event)
        }
        Unit
    }

    /**
     * The spec is installed once, during construction, binding each ComponentState subclass to its
     * own handler.
     */
    init {
        spec {
            inState(ComponentState.Initializing::class) {
                initializingHandler()
            }
            inState(ComponentState.Checking::class) {
                checkingHandler()
            }
            inState(ComponentState.Fetching::class) {
                fetchingHandler()
            }
            inState(ComponentState.ExceedDepth::class) {
                exceedDepthHandler()
            }
            inState(ComponentState.Failure::class) {
                failureHandler()
            }
            inState(ComponentState.Ready::class) {
                readyHandler()
            }
        }
    }

    /**
     * Keyed by context.id; the matching removal happens at the end of preEntryReady.
     */
    fun addConfigStoreWaitingItem() {
        context.appGlobal.configStore.addWaitingItem(context.id)
    }

    private fun addDataStoreWaitingInitAction() {
        addDataStoreWaitingInitAction(context, context.initActions)
    }

    fun addDataStoreWaitingItem() {
        context.appGlobal.innerDataStore.addComponentLaunchCount(context.id)
    }

    /**
     * Appends the event's componentId to the processor list, working on a copy. An id already in
     * the list is appended again. With no config, or with a component whose processorIds is null,
     * nothing changes.
     */
    fun bindProcessor(processor: ComponentEvent.BindProcessor) {
        val originConfig = context.config
        if (originConfig == null) {
            return
        }
        val rawProcessorIds = originConfig.component?.processorIds
        if (rawProcessorIds == null) {
            return
        }
        val processorIds = rawProcessorIds.toMutableList()
        processorIds.add(processor.componentId)
        context.config = originConfig.copy(
            component = originConfig.component?.copy(
                processorIds = processorIds,
            ),
        )
    }

    fun clearError() {
        context.error = ""
    }

    /**
     * Deletes the value at config.path from the config's JSON form and stores the decoded result.
     * Because decoding uses the nullable serializer, the stored config may itself become null.
     */
    fun deleteConfig(config: ComponentEvent.DeleteConfig) {
        val curConfig = context.config
        if (curConfig == null) {
            return
        }
        val jsonTree =
            Json.encodeToJsonElement(DCReadComponentRelatedTypeRaw.serializer(), curConfig)
        val newConfig = ObjectPath.delete(
            jsonTree,
            config.path,
        )
        if (newConfig == null) {
            return
        }
        context.config = Json.decodeFromJsonElement(
            DCReadComponentRelatedTypeRaw.serializer().nullable,
            newConfig,
        )
    }

    /**
     * The two parts are joined with a dot, so processorId "p1" and configPath "style.color" delete
     * "p1.style.color" from the root of the config tree.
     */
    fun deleteProcessorConfig(processorId: String, configPath: String) {
        val defaultConfig = context.config
        if (defaultConfig == null) {
            return
        }
        val jsonTree =
            json.encodeToJsonElement(DCReadComponentRelatedTypeRaw.serializer(), defaultConfig)
        val newConfig = ObjectPath.delete(
            jsonTree,
            "$processorId.$configPath",
        )
        if (newConfig == null) {
            return
        }
        context.config = json.decodeFromJsonElement(
            DCReadComponentRelatedTypeRaw.serializer().nullable,
            newConfig,
        )
    }

    /**
     * Same encode, change and decode round trip as deleteConfig, but ObjectPath.set writes value
     * at path. When ObjectPath returns null, context.config keeps its old value.
     */
    fun editConfig(path: String, value: Any?) {
        val curConfig = context.config
        if (curConfig == null) {
            return
        }
        val jsonTree =
            json.encodeToJsonElement(DCReadComponentRelatedTypeRaw.serializer(), curConfig)
        val newConfig = ObjectPath.set(
            jsonTree,
            path,
            value,
        )
        if (newConfig == null) {
            return
        }
        context.config = json.decodeFromJsonElement(
            DCReadComponentRelatedTypeRaw.serializer().nullable,
            newConfig,
        )
    }

    /**
     * Reads parentId and appGlobal before the local context shadows the field. The child's id is
     * the id argument, which spawnChildComponent passes as this machine's id. As a result the
     * child's timestamp, its channelName and its key in childComponentRefs are all
     * "id.componentId". For example, parent "p1" spawning "btn" gives "p1.btn" for all three.
     */
    private suspend fun genComponentMachine(id: String, componentId: String): ComponentMachine {
        val parentId = context.id
        val appGlobal = context.appGlobal
        val depth = context.depth + 1
        val timestamp = "$id.$componentId"
        val context = ComponentContext(
            id,
            parentId,
            appGlobal,
            timestamp = timestamp,
            depth = depth,
            componentId = componentId,
        )
        val machine = ComponentMachine.create(
            context,
        )
        return machine
    }

    /**
     * An empty componentId returns null without asking infraService. The result is only returned;
     * callers decide whether to store it with setConfig.
     */
    suspend fun getConfig(): DCReadComponentRelatedTypeRaw? {
        if (context.componentId == "") {
            return null
        }
        val component = context.appGlobal.infraService.getComponentRelatedConfig(
            context.componentId,
        )
        return component
    }

    fun hasConfig() = context.config != null

    /**
     * Inserts config.value at config.path, using config.index, through the same round trip as
     * deleteConfig.
     */
    fun insertConfig(config: ComponentEvent.InsertConfig) {
        val curConfig = context.config
        if (curConfig == null) {
            return
        }
        val jsonTree =
            Json.encodeToJsonElement(DCReadComponentRelatedTypeRaw.serializer(), curConfig)
        val newConfig = ObjectPath.insert(
            jsonTree,
            config.path,
            config.value,
            config.index,
        )
        if (newConfig == null) {
            return
        }
        context.config = Json.decodeFromJsonElement(
            DCReadComponentRelatedTypeRaw.serializer().nullable,
            newConfig,
        )
    }

    /**
     * Each child is created with its parent's depth plus one. Depth 3 still passes and depth 4 is
     * the first to report true; with a root at depth 0, that is the fifth level.
     */
    fun isExceedRecursionDepth(): Boolean {
        if (context.depth > 3) {
            return true
        }
        return false
    }

    /**
     * setInitActions must run before addDataStoreWaitingInitAction and runInitActions, which both
     * read context.initActions. Init actions start only after processor units, subscribers and
     * children exist. The config store waiting item is removed only after runInitActions has
     * completed.
     */
    suspend fun preEntryReady() {
        spawnProcessorUnit()
        spawnSubscriber()
        spawnChildComponent()
        setInitActions()
        addDataStoreWaitingInitAction()
        runInitActions()
        removeConfigStoreWaitingItem()
        removeDataStoreWaitingItem()
    }

    suspend fun publishBindProcessorReady() {
        publishEvent(
            "BIND_PROCESSOR_AFTER",
        )
    }

    suspend fun publishDeleteConfigReady() {
        publishEvent(
            "DELETE_CONFIG_AFTER",
        )
    }

    suspend fun publishEditConfigReady() {
        publishEvent(
            "EDIT_CONFIG_AFTER",
        )
    }

    /**
     * Launched, so this returns before anything is published. context.error is read when the
     * coroutine runs, so a setError or clearError in between changes the text that is sent. The
     * timestamp channel is skipped when empty, but "system" always receives the error.
     */
    fun publishError() {
        scope.launch {
            if (context.timestamp.isNotEmpty()) {
                context.appGlobal.eventEmitter.publish(
                    context.timestamp,
                    EventPayload(
                        type = "ERROR",
                        data = mapOf("error" to context.error),
                    ),
                )
            }
            context.appGlobal.eventEmitter.publish(
                "system",
                EventPayload(
                    type = "ERROR",
                    data = mapOf("error" to context.error),
                ),
            )
        }
    }

    /**
     * Without a channelName in the component config, nothing is published, not even to the
     * app-wide channel named by appGlobal.id.
     */
    private suspend fun publishEvent(type: String) {
        val channelName = context.config?.component?.channelName
        if (channelName == null) {
            return
        }
        context.appGlobal.eventEmitter.publish(
            channelName,
            EventPayload(
                type = type,
            ),
        )
        context.appGlobal.eventEmitter.publish(
            context.appGlobal.id,
            EventPayload(
                type = type,
            ),
        )
    }

    suspend fun publishInsertConfigReady() {
        publishEvent(
            "INSERT_CONFIG_AFTER",
        )
    }

    /**
     * Publishes to up to three channels in order: DONE on the timestamp channel when one is set,
     * CONTENT_READY on systemChannel, and COMPONENT_READY on "id.componentId". That last channel
     * equals channelName, the one this machine subscribes to.
     */
    suspend fun publishReady() {
        DCLogger.log(LogLevel.Verbose) {
            "ComponentMachine publishReady"
        }
        if (context.timestamp.isNotEmpty()) {
            context.appGlobal.eventEmitter.publish(
                context.timestamp,
                EventPayload(
                    type = "DONE",
                ),
            )
        }
        context.appGlobal.eventEmitter.publish(
            context.systemChannel,
            EventPayload(
                type = "CONTENT_READY",
            ),
        )
        val channelName = "${context.id}.${context.componentId}"
        context.appGlobal.eventEmitter.publish(
            channelName,
            EventPayload(
                type = "COMPONENT_READY",
            ),
        )
    }

    suspend fun publishUnBindProcessorReady() {
        publishEvent(
            "UN_BIND_PROCESSOR_AFTER",
        )
    }

    private fun removeConfigStoreWaitingItem() {
        context.appGlobal.configStore.removeWaitingItem(context.id)
    }

    private fun removeDataStoreWaitingItem() {
    }

    /**
     * Suspends until the shared runInitActions finishes with context.initActions, so the log line
     * marks real completion.
     */
    suspend fun runInitActions() {
        runInitActions(context, context.initActions)
        DCLogger.log(LogLevel.Verbose) {
            "ComponentMachine runInitActions is done"
        }
    }

    fun setConfig(config: DCReadComponentRelatedTypeRaw?) {
        DCLogger.log(LogLevel.Verbose) {
            "ComponentMachine set config $config"
        }
        context.config = config
    }

    /**
     * Stores config under context.id even when it is null, unlike setConfigToStoreFromContext.
     */
    fun setConfigToStore(config: DCReadComponentRelatedTypeRaw?) {
        context.appGlobal.configStore.addComponentConfig(
            context.id,
            config,
        )
    }

    /**
     * Skips the store entirely when the context has no config.
     */
    fun setConfigToStoreFromContext() {
        val config = context.config
        if (config == null) {
            return
        }
        context.appGlobal.configStore.addComponentConfig(
            context.id,
            config,
        )
    }

    fun setError(error: String) {
        context.error = error
    }

    /**
     * Several cases leave context.initActions untouched: a null config, or a component whose
     * processorIds is an empty list. A null component or null processorIds still goes on and
     * builds actions from an empty id list.
     */
    fun setInitActions() {
        DCLogger.log(LogLevel.Verbose) {
            "ComponentMachine set init actions"
        }
        val config = context.config
        if (config == null) {
            return
        }
        val component = config.component
        if (component != null) {
            val processorIds = component.processorIds
            if (processorIds != null && processorIds.isEmpty()) {
                DCLogger.log(LogLevel.Verbose) {
                    "ComponentMachine setInitActions processorIds is empty"
                }
                return
            }
        }
        context.initActions =
            getInitActions(
                context,
                component?.processorIds ?: emptyList(),
                getProcessorMap(context.config?.deps),
                "ComponentMachine",
            )
    }

    /**
     * New child map: existing machines are reused under the same "id.componentId" key and only
     * missing ones are created. Assigning refs replaces the old map, so children no longer in the
     * template's content are dropped from childComponentRefs. Only ComponentNode values count, and
     * two nodes with the same componentId share one entry.
     */
    suspend fun spawnChildComponent() {
        val component = context.config?.component
        if (context.config == null || component == null) {
            DCLogger.log(LogLevel.Verbose) {
                "ComponentMachine spawnChildComponent component is null"
            }
            return
        }
        val templateId = component.templateId
        if (context.config?.deps == null) {
            DCLogger.log(LogLevel.Verbose) {
                "ComponentMachine spawnChildComponent deps is null"
            }
            return
        }
        val template = DCConfigParserUtils.getTemplateByComponentConfig(
            templateId,
            context.config,
        )
        val spawnComponentIds = template?.content
        if (spawnComponentIds == null) {
            DCLogger.log(LogLevel.Verbose) {
                "ComponentMachine spawnChildComponent spawnComponentIds is empty"
            }
            return
        }
        val refs = mutableMapOf<String, ComponentMachine>()
        for (value in spawnComponentIds.values) {
            if (value is ComponentNode) {
                val componentId = value.componentId
                val identifier = "${context.id}.$componentId"
                if (context.childComponentRefs.containsKey(identifier)) {
                    refs[identifier] = context.childComponentRefs[identifier]!!
                } else {
                    val machine = genComponentMachine(context.id, componentId)
                    refs[identifier] = machine
                }
            }
        }
        context.childComponentRefs = refs
    }

    /**
     * Null or empty processorIds stops here. Existing refs are passed in, and the callback records
     * each spawned unit in context.processorUnitRefs under its id.
     */
    suspend fun spawnProcessorUnit() {
        if (context.config == null) {
            DCLogger.log(LogLevel.Verbose) {
                "ComponentMachine spawnProcessorUnit ctx.config is null"
            }
            return
        }
        val component = context.config?.component
        val processorIds = component?.processorIds
        if (processorIds.isNullOrEmpty()) {
            DCLogger.log(LogLevel.Verbose) {
                "ComponentMachine spawnProcessorUnit componentNode.processorIds is null"
            }
            return
        }
        spawnProcessorUnit(
            context,
            component?.processorIds ?: emptyList(),
            getProcessorMap(context.config?.deps),
            context.componentId,
            context.processorUnitRefs,
            "ComponentMachine",
        ) { id, machine -> context.processorUnitRefs[id] = machine }
        DCLogger.log(LogLevel.Verbose) {
            "ComponentMachine spawnProcessorUnit done"
        }
    }

    /**
     * The previous subscriberRefs map is passed in and the returned map replaces it.
     */
    fun spawnSubscriber() {
        if (context.config == null) {
            DCLogger.log(LogLevel.Verbose) {
                "ComponentMachine spawnSubscriber ctx.config is null"
            }
            return
        }
        val component = context.config?.component
        val processorIds = component?.processorIds
        if (processorIds.isNullOrEmpty()) {
            DCLogger.log(LogLevel.Verbose) {
                "ComponentMachine spawnSubscriber componentNode.processorIds is null"
            }
            return
        }
        context.subscriberRefs = getSubscriberMap(
            context,
            processorIds,
            getProcessorMap(context.config?.deps),
            context.subscriberRefs,
            "data",
            scope,
            "ComponentMachine",
        )
        DCLogger.log(LogLevel.Verbose) {
            "ComponentMachine spawnSubscriber done"
        }
    }

    fun stopProcessorUnit(processorId: String) {
    }

    /**
     * An unknown processorId is a no-op; only the map entry is removed.
     */
    fun stopSubscriber(processorId: String) {
        if (context.subscriberRefs.containsKey(processorId)) {
            context.subscriberRefs.remove(processorId)
        }
    }

    /**
     * MutableList.remove drops only the first matching id. When the id is absent, the list is
     * unchanged but the config is still replaced by an equal copy.
     */
    fun unbindProcessor(processor: ComponentEvent.UnbindProcessor) {
        val originalConfig = context.config
        if (originalConfig == null) {
            return
        }
        val rawProcessorIds = originalConfig.component?.processorIds
        if (rawProcessorIds == null) {
            return
        }
        val processorIds = rawProcessorIds.toMutableList()
        processorIds.remove(processor.componentId)
        context.config = originalConfig.copy(
            component = originalConfig.component?.copy(
                processorIds = processorIds,
            ),
        )
    }

    /**
     * Must pass the same eventListener instance that setupEventSubscriber registered.
     */
    override fun clearEventSubscriber() {
        context.appGlobal.eventEmitter.unsubscribeWithChannel(
            channelName,
            eventListener,
        )
    }

    /**
     * Computed on each read, so it follows later changes to context.id or context.componentId.
     */
    override val channelName: String
        get() = "${context.id}.${context.componentId}"

    override suspend fun dispatchEvent(event: ComponentEvent) {
        DCLogger.log(LogLevel.Info) {
            "[KERNEL] ComponentMachine (${context.id}) dispatchEvent(${context.id}) $event"
        }
        dispatch(event)
    }

    /**
     * Payloads that DCEventUtils cannot map to a ComponentEvent are dropped silently.
     */
    override suspend fun dispatchEvent(event: EventPayload) {
        DCLogger.log(LogLevel.Info) {
            "[KERNEL] ComponentMachine (${context.id}) dispatchEvent EventPayload = $event"
        }
        val componentEvent = DCEventUtils.createComponentEvent(event) ?: return
        dispatchEvent(componentEvent)
    }

    /**
     * Subscription happens in a launched coroutine, so payloads published on this channel before
     * that coroutine runs are not seen by eventListener.
     */
    override fun setupEventSubscriber(eventEmitter: IEventEmitter) {
        DCLogger.log(LogLevel.Verbose) {
            "[KERNEL] ComponentMachine setupEventSubscriber channelName = $channelName"
        }
        scope.launch {
            eventEmitter.subscribeWithChannel(
                channelName,
                SubscribeOption(
                    from = channelName,
                ),
                eventListener,
            )
        }
    }
}
