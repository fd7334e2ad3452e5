/*
 * Gives composables a shared event listener. Calling it turns each event key into a published
 * event. EventHandler reads the app's emitter, mapper and data store, the component's action map
 * and the page's system payload, and builds a listener that hands them to executeEvent. It
 * provides that listener to its content through LocalEventContext. executeEvent runs the events of
 * one call in series on the composable's coroutine scope. Each step waits for its continuation to
 * be resumed, or for a 20 000 ms timeout. Each event's payload is the action's static payload with
 * the input value substituted, plus values queried through payloadMapping, plus the system
 * payload.
 */
package com.quasatra.app.androiduicore.presentation.hoc.event

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import com.quasatra.app.androiduicore.presentation.context.LocalAppGlobal
import com.quasatra.app.androiduicore.presentation.context.LocalPageContext
import com.quasatra.app.androiduicore.presentation.infra.component.LocalComponentUIState
import com.quasatra.app.morpheus.JsonPathMapper
import com.quasatra.app.morpheus.core.datastore.ReadOnlyDataStore
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.misc.serializetion.AnySerializer
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.misc.systempayload.SystemPayloadGenerator
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.valueobject.DCActionRaw

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

/**
 * events holds keys into the component's actionMap; eventAttributes supplies the input value, list
 * index and action payload used to build the payload.
 */
typealias EventListener = (
    events: List<String>?,
    eventAttributes: EventAttr?
) -> Unit

/**
 * With no default value, reading this local outside an EventHandler throws, so callers must sit
 * inside EventHandler content.
 */
val LocalEventContext: ProvidableCompositionLocal<EventListener> = compositionLocalOf {
    throw IllegalStateException("LocalEventContext error".toString())
}

/**
 * Only logs, and publishes nothing.
 */
val defaultEventListener: EventListener = { _, _ ->
    DCLogger.log(LogLevel.Verbose) { "[UICORE] defaultEventListener" }
}

@Composable
fun EventHandler(
    content: @Composable () -> Unit
) {
    val eventEmitter = LocalAppGlobal.current.eventEmitter
    val mapper = LocalAppGlobal.current.mapper

    val dataStore = LocalAppGlobal.current.dataStore
    val actionMap = LocalComponentUIState.current.actionMap
    val systemContext = LocalPageContext.current
    val systemPayload = SystemPayloadGenerator.generateSystemPayload(systemContext.info)
    // This scope is cancelled when EventHandler leaves composition, which also cancels any event
    // chain still running.
    val scope = rememberCoroutineScope()
    // remember has no keys, so the lambda keeps the objects read in the first composition; later
    // recompositions do not replace them.
    val eventListener: EventListener =
        remember {
            { events, eventAttr ->
                DCLogger.log(LogLevel.Verbose) { "[UICORE] eventListener" }
                executeEvent(
                    scope,
                    dataStore,
                    mapper,
                    eventEmitter,
                    actionMap,
                    events,
                    eventAttr,
                    systemPayload
                )
            }
        }

    CompositionLocalProvider(LocalEventContext provides eventListener) {
        content()
    }
}

/**
 * The escapes make this the literal text ${$inputValue}, searched for in the encoded payload JSON.
 */
private const val INPUT_VALUE = "\${\$inputValue}"

/**
 * Suspends the caller until block resumes the continuation itself, since block returning normally
 * does not resume it. If block throws or runs past timeoutMillis, the caller is resumed with Unit
 * rather than failing. The default is 20 * 1 000 = 20 000 ms.
 */
suspend fun asyncWithCancellation(
    timeoutMillis: Long = 20 * 1_000L,
    scope: CoroutineScope,
    block: suspend (CancellableContinuation<Unit>) -> Unit
): Unit = suspendCancellableCoroutine { cancellableContinuation ->
    val job = scope.launch {
        try {
            withTimeout(timeoutMillis) {
                block(cancellableContinuation)
            }
        } catch (e: Throwable) {
            DCLogger.log(LogLevel.Error) { "[UICORE] EventHandler asyncWithCancellation catch $e and continuation = ${cancellableContinuation.hashCode()}" }
            // The check keeps a continuation that is already resumed or cancelled from being
            // resumed a second time, which would throw.
            if (cancellableContinuation.isActive) {
                cancellableContinuation.resume(Unit)
            }
        }
    }
    // Cancelling the suspended caller cancels the launched job, so block does not keep running.
    cancellableContinuation.invokeOnCancellation { e ->
        DCLogger.log(LogLevel.Warn) { "[UICORE] EventHandler job Cancellation cause = $e and continuation = ${cancellableContinuation.hashCode()}" }
        job.cancel()
    }
    job.invokeOnCompletion {
        DCLogger.log(LogLevel.Verbose) { "[UICORE] EventHandler job Completion continuation = ${cancellableContinuation.hashCode()}" }
    }
}

/**
 * Each rule is replaced only when the whole rule matches the ${...} pattern built from the value,
 * and inputValue is tried before listIndex. For example, with inputValue "user.name" the rule
 * "${user.name}" becomes "user.name", while "a.${user.name}" stays unchanged.
 */
private fun getMappingRule(
    payloadMapping: List<String>,
    inputValue: String?,
    listIndex: String?
): List<String> {
    DCLogger.log(LogLevel.Verbose) {
        "[UICORE] eventListener getMappingRule payloadMapping = $payloadMapping and inputValue = $inputValue and listIndex = $listIndex"
    }

    return payloadMapping.map { mapping ->
        var mappingRule = mapping

        // Regex.escape makes dots and other metacharacters in the value match literally.
        val inputValueRegex = Regex("\\$\\{(${Regex.escape("$inputValue")}+?)}")
        val listIndexRegex = Regex("\\$\\{(${Regex.escape("$listIndex")}+?)}")
        when {
            inputValue != null && inputValueRegex.matches(mappingRule) ->
                mappingRule = mappingRule.replace(inputValueRegex, Regex.escapeReplacement(inputValue))

            listIndex != null && listIndexRegex.matches(mappingRule) ->
                mappingRule = mappingRule.replace(listIndexRegex, Regex.escapeReplacement(listIndex))
        }

        mappingRule
    }
}

/**
 * The payload is encoded to JSON text, every ${$inputValue} is replaced, and the text is parsed
 * back. The value is JSON-escaped without its surrounding quotes, so it stays valid inside the
 * string literal. For example, say "hi" is inserted as say \"hi\". Substituted values stay
 * strings: {"q":"${$inputValue}"} with 42 gives {"q":"42"}.
 */
private fun replaceInputValues(
    payload: Map<String, Any?>,
    inputValue: String,
): JsonObject {
    val rawstring = Json.encodeToString(
        MapSerializer(String.serializer(), AnySerializer.nullable),
        payload
    )

    val encodedInputValue = Json.encodeToString(String.serializer(), inputValue)
        .removeSurrounding("\"")

    val str = rawstring.replace(INPUT_VALUE, encodedInputValue)

    return json.decodeFromString(
        JsonObject.serializer(),
        str
    )
}

/**
 * Returns at once when there are no events or no actions. Otherwise it launches one coroutine per
 * call, so chains from separate calls can interleave.
 */
private fun executeEvent(
    scope: CoroutineScope,
    store: ReadOnlyDataStore,
    mapper: JsonPathMapper,
    emitter: IEventEmitter,
    actions: Map<String, DCActionRaw>,
    events: List<String>?,
    eventAttr: EventAttr?,
    systemPayload: Map<String, JsonElement>
) {
    DCLogger.log(LogLevel.Verbose) { "[UICORE] EventHandler events = $events and eventAttr = $eventAttr" }
    if (events.isNullOrEmpty()) {
        DCLogger.log(LogLevel.Verbose) { "[UICORE] execute event is empty and return" }
        return
    }
    if (actions.isEmpty()) {
        DCLogger.log(LogLevel.Verbose) { "[UICORE] execute event but binding action is empty" }
        return
    }

    scope.launch {
        try {
            var i = 0

            // events run one after another, each waiting until its continuation is resumed
            events.mapSeriesAsync { event ->
                DCLogger.log(LogLevel.Verbose) {
                    "[UICORE] event currentIndex = $i, event = $event"
                }
                asyncWithCancellation(scope = scope) { cancellableContinuation ->
                    DCLogger.log(LogLevel.Verbose) {
                        "[UICORE] EventHandler asyncWithCancellation continuation = ${cancellableContinuation.hashCode()}"
                    }

                    // execute event
                    // 1. spaceId / fakeEvent
                    // 2. event
                    // 3. binding side effect payload

                    // get actionRaw
                    val actionRaw = actions[event]

                    // spaceId or fake event
                    val spaceId = actionRaw?.channel ?: "fakeEvent.$i"
                    // event name
                    val eventName = actionRaw?.event ?: ""
                    // payload
                    var payload: Map<String, JsonElement> = actionRaw?.payload ?: emptyMap()
                    // An event key missing from actions is still published, under channel
                    // "fakeEvent.0" for the first event, with an empty name and no payload beyond
                    // the system payload.
                    val payloadMapping: List<String> = actionRaw?.payloadMapping ?: emptyList()

                    // if handler is not binding any event
                    if (actionRaw == null || actionRaw.event == null) {
                    }

                    val inputValue: String? = eventAttr?.inputValue
                    val listIndex: String? = eventAttr?.listIndex

                    // Substitution is skipped when the static payload is empty.
                    if (inputValue != null && payload.isNotEmpty()) {
                        DCLogger.log(LogLevel.Verbose) {
                            "[UICORE] EventHandler inputValue = $inputValue && payload = $payload "
                        }
                        // replace static payload with input value (dynamic payload)
                        payload = replaceInputValues(payload, inputValue)
                    }

                    if (payloadMapping.isNotEmpty()) {
                        val mapping = getMappingRule(payloadMapping, inputValue, listIndex)
                        DCLogger.log(LogLevel.Verbose) { "[UICORE] eventListener execute event Mapping mapping = $mapping" }
                        // The rules are evaluated against an object whose only keys are $ap, the
                        // action payload or JsonNull, and $ds, the store's data read now.
                        // .jsonObject throws if the result is not an object. The throw is caught
                        // in asyncWithCancellation, so this event is not published but later
                        // events still run.
                        val newPayload = mapper.queriesToJsonElement(
                            JsonObject(
                                mapOf(
                                    "\$ap" to (eventAttr?.actionPayload ?: JsonNull),
                                    "\$ds" to store.data
                                )
                            ),
                            mapping
                        ).jsonObject

                        // merge binding payload with static payload
                        payload = payload + newPayload
                    }

                    DCLogger.log(LogLevel.Verbose) { "[UICORE] eventListener execute event payload" }
                    val m = SystemPayloadGenerator.generateActionEventPayload(
                        payload,
                        systemPayload,
                    )

                    emitter.publish(
                        spaceId,
                        EventPayload(
                            name = eventName, // type
                            payload = m // payload --> payload + payloadMapping + system payload
                        )
                    )

                    // i advances only after a successful publish, so an event that failed earlier
                    // leaves the next event with the same fakeEvent index.
                    i++
                    cancellableContinuation.resume(Unit)
                }
            }
        } catch (e: TimeoutCancellationException) {
            DCLogger.log(LogLevel.Error) { "[UICORE] EventHandler e = $e (TimeoutCancellationException)" }
        } catch (e: CancellationException) {
            DCLogger.log(LogLevel.Error) { "[UICORE] EventHandler e = $e (CancellationException)" }
        } catch (e: Throwable) {
            DCLogger.log(LogLevel.Error) { "[UICORE] EventHandler e = $e (Throwable)" }
        }
    }
}

/**
 * Each element's async is awaited before the next one starts, so the transforms run strictly one
 * after another and their results are dropped. A throw from transform cancels the coroutineScope
 * and skips the remaining elements.
 */
internal suspend fun <T, R> List<T>.mapSeriesAsync(
    transform: suspend (T) -> R
): Unit = coroutineScope {
    forEach {
        val deferred: Deferred<R> = async {
            transform(it)
        }
        deferred.await()
    }
}
