/*
 * Turns a list of preloaded processor ids into three kinds of wiring. Init actions publish each
 * processor's starting event. Subscribers copy that processor's event data into the data store.
 * ProcessorUnits are spawned one per processor for a target. Each free function has a ContextBase
 * extension twin that first builds the processor map from a deps map with getProcessorMap. Ids
 * missing from the map, or lacking a field a step needs, are skipped rather than failing. Counting
 * the waited-for init actions in the data store is separate from running them, so a caller can
 * register every wait before any action publishes.
 */
package com.quasatra.app.morpheus.machine.infra

import com.quasatra.app.morpheus.ObjectPath
import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.ContextBase
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.misc.serializetion.getProcessorMap
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.aggregate.DCProcessorRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject

/** A preloaded processor's init action: it publishes the processor's event on its channel. */
class InitAction(val id: String, val run: suspend () -> Unit)

/** A listener that writes the data of its processor's events into the data store. */
class ProcessorSubscriber(val processorId: String, val channel: String, val listener: (EventPayload) -> Unit)

/** A processor spawned for one target (a page, a component, or "global"). */
class ProcessorUnit(val processor: DCProcessorRaw, val targetId: String, scope: CoroutineScope) : DCMachine<Boolean>(scope) {
    override fun getInitializingState() = false
}

/**
 * Keeps preload order and yields an action only for ids whose processor exists and has both a
 * channel and an event; for preload [a, b] where b has no event, one action, for a, comes back. A
 * repeated id gives a repeated action. Nothing is published until an action's run is called.
 */
fun getInitActions(ctx: ContextBase, preload: List<String>, processorMap: Map<String, DCProcessorRaw?>, tag: String): List<InitAction> =
    preload.mapNotNull { id ->
        val processor = processorMap[id] ?: return@mapNotNull null
        val channel = processor.channel ?: return@mapNotNull null
        val event = processor.event ?: return@mapNotNull null
        InitAction(id) {
            DCLogger.log(LogLevel.Verbose) { "[KERNEL] $tag init action $id -> $channel $event" }
            // The payload map is built only when the processor's data is a JSON object; any other
            // JSON value, or no data, gives a null payload.
            ctx.appGlobal.eventEmitter.publish(channel, EventPayload(event, (processor.data as? JsonObject)?.toMap()))
        }
    }

/**
 * The extension and the free function erase to the same JVM signature (ContextBase, List, Map,
 * String), so the JvmName keeps the two declarations from clashing; the same holds for each
 * JvmName below.
 */
@JvmName("getInitActionsOf")
fun ContextBase.getInitActions(preload: List<String>, deps: Map<String, Any>?, tag: String) =
    getInitActions(this, preload, getProcessorMap(deps), tag)

/**
 * Calls addInitActionLaunchCount once per action, so an id that appears twice in actions is
 * counted twice.
 */
fun addDataStoreWaitingInitAction(ctx: ContextBase, actions: List<InitAction>) =
    actions.forEach { ctx.appGlobal.innerDataStore.addInitActionLaunchCount(it.id) }

@JvmName("addDataStoreWaitingInitActionOf")
fun ContextBase.addDataStoreWaitingInitAction(actions: List<InitAction>) = addDataStoreWaitingInitAction(this, actions)

/**
 * Each action is awaited in list order, so a later publish starts only after the earlier one has
 * returned.
 */
suspend fun runInitActions(ctx: ContextBase, actions: List<InitAction>) = actions.forEach { it.run() }

@JvmName("runInitActionsOf")
suspend fun ContextBase.runInitActions(actions: List<InitAction>) = runInitActions(this, actions)

/**
 * Subscribers for the preloaded processors that have a channel and a data path; those already in
 * [current] are kept. Event data goes to "[dataRoot].dataPath" (or dataPath alone without a root),
 * mapped by the app's mapping script when it names the processor.
 */
fun getSubscriberMap(
    ctx: ContextBase,
    preload: List<String>,
    processorMap: Map<String, DCProcessorRaw?>,
    current: MutableMap<String, ProcessorSubscriber>,
    dataRoot: String?,
    scope: CoroutineScope,
    tag: String,
): MutableMap<String, ProcessorSubscriber> {
    // The result is rebuilt from preload on every call, so an entry of current whose id is no
    // longer preloaded does not appear in it.
    val refs = mutableMapOf<String, ProcessorSubscriber>()
    for (id in preload) {
        // An id already in current keeps its existing subscriber and gets no second subscription.
        current[id]?.let { refs[id] = it; continue }
        val processor = processorMap[id] ?: continue
        val channel = processor.channel ?: continue
        val dataPath = processor.dataPath ?: continue
        // With dataRoot "page1" and dataPath "items" the data goes to "page1.items"; with no root
        // it goes to "items".
        val path = if (dataRoot == null) dataPath else "$dataRoot.$dataPath"
        val subscriber = ProcessorSubscriber(id, channel) { event ->
            val data = ObjectPath.toJson(event.data)
            // The mapper is used only when its script contains this processor id; otherwise, or
            // when map returns null, the plain JSON is stored.
            val mapper = ctx.appGlobal.customMapper?.takeIf { id in it.script }
            ctx.appGlobal.innerDataStore.setData(path, mapper?.map(id, data) ?: data)
        }
        // Subscribing suspends, so it is launched in scope; the subscriber can be in the returned
        // map before it is on the bus, and an event published in that gap is not delivered to it.
        scope.launch {
            DCLogger.log(LogLevel.Verbose) { "[KERNEL] $tag subscriber $id on $channel" }
            ctx.appGlobal.eventEmitter.subscribeWithChannel(channel, SubscribeOption(), subscriber.listener)
        }
        refs[id] = subscriber
    }
    return refs
}

@JvmName("getSubscriberMapOf")
fun ContextBase.getSubscriberMap(
    preload: List<String>,
    deps: Map<String, Any>?,
    current: MutableMap<String, ProcessorSubscriber>,
    dataRoot: String?,
    scope: CoroutineScope,
    tag: String,
) = getSubscriberMap(this, preload, getProcessorMap(deps), current, dataRoot, scope, tag)

/** Spawns a unit for each preloaded processor that has none in [refs] yet, and hands it to [onSpawn]. */
suspend fun spawnProcessorUnit(
    ctx: ContextBase,
    preload: List<String>,
    processorMap: Map<String, DCProcessorRaw?>,
    targetId: String,
    refs: Map<String, DCMachine<*>>,
    tag: String,
    onSpawn: (String, DCMachine<*>) -> Unit,
) {
    // refs is only read here, so onSpawn is where the caller records each new unit; a repeated id
    // not yet in refs spawns again unless onSpawn adds it to the same map.
    for (id in preload) {
        if (refs.containsKey(id)) continue
        val processor = processorMap[id] ?: continue
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] $tag spawn processor unit $id for $targetId" }
        // The unit runs in the data store's scope, not in the caller's.
        onSpawn(id, ProcessorUnit(processor, targetId, ctx.appGlobal.innerDataStore.scope))
    }
}

@JvmName("spawnProcessorUnitOf")
suspend fun ContextBase.spawnProcessorUnit(
    preload: List<String>,
    deps: Map<String, Any>?,
    targetId: String,
    refs: Map<String, DCMachine<*>>,
    tag: String,
    onSpawn: (String, DCMachine<*>) -> Unit,
) = spawnProcessorUnit(this, preload, getProcessorMap(deps), targetId, refs, tag, onSpawn)
