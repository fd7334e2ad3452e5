/*
 * Drives one scaffold slot through a fixed lifecycle: Initializing subscribes to the event bus on
 * the item's id channel, Checking builds the first content machine, and Ready picks Visible or
 * Hidden from the item id. In Visible and Hidden, ApplyContent and ApplyRouteContent replace the
 * content machine held in the shared ScaffoldItemContext, while Show and Hide switch between those
 * two states. Incoming EventPayloads pass SystemPayloadFilter, are turned into ScaffoldItemEvents
 * and dispatched on the coroutine scope. The context is the state all handlers share: contentId
 * and contentIdType select which machine spawnContent builds, and contentRef holds it.
 */
package com.quasatra.app.morpheus.machine.infra.scaffoldItem

import com.quasatra.app.morpheus.getAppScope
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.DCEventSubscriber
import com.quasatra.app.morpheus.machine.infra.component.ComponentContext
import com.quasatra.app.morpheus.machine.infra.component.ComponentMachine
import com.quasatra.app.morpheus.machine.infra.page.PageMachine
import com.quasatra.app.morpheus.machine.infra.page.PageRelatedContext
import com.quasatra.app.morpheus.machine.infra.page.PageTagRelatedContext
import com.quasatra.app.morpheus.machine.infra.page.RouteRelatedContext
import com.quasatra.app.morpheus.misc.systempayload.SystemPayloadFilter
import com.quasatra.app.morpheus.model.DCEventUtils
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.ScaffoldItemEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import p1.c_2
import p1.d_2

//  FSM for ScaffoldItem
internal class ScaffoldItemStateMachine(
    private val context: ScaffoldItemContext,
    private val scope: CoroutineScope = getAppScope(),
    initialState: ScaffoldItemState
) : d_2<ScaffoldItemState, ScaffoldItemEvent>(initialState), DCEventSubscriber<ScaffoldItemEvent> {

    /**
     * The item's id doubles as the channel name, so subscribing, unsubscribing and the READY
     * publish all use the same channel.
     */
    override val channelName: String
        get() = context.id

    /**
     * The subscription is made inside a launched coroutine, so this returns before the listener is
     * registered.
     */
    override fun setupEventSubscriber(eventEmitter: IEventEmitter) {
        scope.launch {
            eventEmitter.subscribeWithChannel(channelName, SubscribeOption(from = channelName), eventListener)
        }
    }

    override suspend fun dispatchEvent(event: ScaffoldItemEvent) {
        DCLogger.log(LogLevel.Info) { "[KERNEL] ScaffoldItemMachine (${context.id}) dispatchEvent $event" }
        dispatch(event)
    }

    /**
     * Payloads that DCEventUtils cannot turn into a ScaffoldItemEvent come back as null and are
     * dropped without dispatch.
     */
    override suspend fun dispatchEvent(event: EventPayload) {
        DCLogger.log(LogLevel.Info) { "[KERNEL] ScaffoldItemMachine (${context.id}) dispatchEvent EventPayload = $event" }
        DCEventUtils.createScaffoldItemEvent(event)?.let { dispatchEvent(it) }
    }

    /**
     * Unsubscribing needs the same listener instance that was registered; eventListener is one
     * stored lambda, so the reference matches the one passed in setupEventSubscriber.
     */
    override fun clearEventSubscriber() {
        context.appGlobal.eventEmitter.unsubscribeWithChannel(channelName, eventListener)
    }

    /**
     * Declared above the init block so it is initialized before the state spec is built. Payloads
     * rejected by SystemPayloadFilter for this context are ignored.
     */
    private val eventListener = { event: EventPayload ->
        DCLogger.log(LogLevel.Info) { "[KERNEL] ScaffoldItemMachine (${context.id}) event listener $event" }
        if (SystemPayloadFilter.isPassedInScaffoldItem(event, context)) {
            // Each accepted payload is dispatched in its own coroutine, so the emitter's callback
            // does not suspend.
            scope.launch {
                dispatchEvent(event)
            }
        }
    }

    init {
        spec {
            // Initializing subscribes to the item's channel before moving to Checking, so later
            // events can reach the machine.
            a(ScaffoldItemState.Initializing::class) {
                b { state ->
                    setupEventSubscriber(context.appGlobal.eventEmitter)
                    state.a { ScaffoldItemState.Checking }
                }
            }

            // Checking builds the first content machine from whatever contentId and contentIdType
            // the context was created with, then moves on to Ready.
            a(ScaffoldItemState.Checking::class) {
                b { state ->
                    DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine (${context.id}) before create content" }
                    spawnContent()
                    DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine (${context.id}) after create content" }
                    state.a { ScaffoldItemState.Ready }
                }
            }

            // Visibility comes only from the item id; for example "main.body" goes to Visible and
            // "main.drawer" to Hidden.
            a(ScaffoldItemState.Ready::class) {
                b { state ->
                    if (isDefaultShowItem()) {
                        state.a { ScaffoldItemState.Visible }
                    } else {
                        state.a { ScaffoldItemState.Hidden }
                    }
                }
            }

            a(ScaffoldItemState.Visible::class) {
                b {
                    publishReady()
                    p1.g
                }

                // The new id and type are written into the context before the old reference is
                // dropped and a new one spawned, because spawnContent reads those context fields;
                // the work runs on Dispatchers.Default.
                a(ScaffoldItemEvent.ApplyContent::class, c_2.CANCEL_PREVIOUS) { event, _ ->
                    withContext(Dispatchers.Default) {
                        setContent(event)
                        destroyContentRef()
                        spawnContent()
                    }
                    p1.g
                }

                // Route content always yields a page machine built from the path and lang,
                // whatever contentIdType held before.
                a(ScaffoldItemEvent.ApplyRouteContent::class, c_2.CANCEL_PREVIOUS) { event, _ ->
                    withContext(Dispatchers.Default) {
                        destroyContentRef()
                        applyRouteContent(event)
                    }
                    p1.g
                }

                // Hide moves to Hidden; Show in the Hidden block is the reverse move.
                a(ScaffoldItemEvent.Hide::class, c_2.CANCEL_PREVIOUS) { _, state ->
                    state.a { ScaffoldItemState.Hidden }
                }
            }

            a(ScaffoldItemState.Hidden::class) {
                b {
                    publishReady()
                    p1.g
                }

                // Content is rebuilt here exactly as in Visible, so an item's content can be
                // replaced without showing it first.
                a(ScaffoldItemEvent.ApplyContent::class, c_2.CANCEL_PREVIOUS) {   event, _ ->
                    withContext(Dispatchers.Default) {
                        setContent(event)
                        destroyContentRef()
                        spawnContent()
                    }
                    p1.g
                }

                a(ScaffoldItemEvent.ApplyRouteContent::class, c_2.CANCEL_PREVIOUS) { event, _ ->
                    withContext(Dispatchers.Default) {
                        destroyContentRef()
                        applyRouteContent(event)
                    }
                    p1.g
                }

                a(ScaffoldItemEvent.Show::class, c_2.CANCEL_PREVIOUS) { _, state ->
                    state.a { ScaffoldItemState.Visible }
                }
            }
        }
    }

    /**
     * creates the content machine for the current content id and type
     */
    private suspend fun spawnContent() {
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine.spawnContent" }
        // With a null contentId no machine is built; after destroyContentRef that leaves
        // contentRef null. Types other than the four listed leave contentRef unchanged. Page
        // machines get the id "<item id>.page" and components "<item id>.component"; item
        // "main.body" with PageId "home" yields "main.body.page".
        val parentId = context.id
        val contentId = context.contentId ?: return
        when (context.contentIdType) {
            ContentIdType.PageId -> {
                DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine ($parentId).spawnContent.PageId, $contentId" }
                context.contentRef = genPageMachineByPageId(
                    id = "$parentId.page",
                    pageId = contentId
                )
            }

            ContentIdType.PagePath -> {
                DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine ($parentId).spawnContent.PagePath, $contentId" }
                context.contentRef = genPageMachineByPath(
                    id = "$parentId.page",
                    path = contentId
                )
            }

            ContentIdType.PageTag -> {
                DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine ($parentId).spawnContent.PageTag, $contentId" }
                context.contentRef = genPageMachineByTag(
                    id = "$parentId.page",
                    tag = contentId
                )
            }

            ContentIdType.ComponentId -> {
                DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine ($parentId).spawnContent.ComponentId, $contentId" }
                context.contentRef = genComponentMachine(
                    id = "$parentId.component",
                    contentId
                )
            }
            else -> {}
        }
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine.spawnContent, done" }
    }

    /**
     * ContentIdType.from maps the item's type; these writes must happen before spawnContent
     * because it and the gen helpers read context.contentId.
     */
    private fun setContent(action: ScaffoldItemEvent.ApplyContent) {
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine.setContent, ${action.item.id}" }
        context.contentId = action.item.id
        context.contentIdType = ContentIdType.from(action.item.type)
    }

    /**
     * Called from both Visible and Hidden, so the item's channel receives READY whichever state
     * Ready chose; the publish is launched, not awaited.
     */
    private fun publishReady() {
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine.publishReady" }
        scope.launch {
            context.appGlobal.eventEmitter.publish(
                channelName = context.id,
                event = EventPayload(type = "READY")
            )
        }
    }

    /**
     * The pattern is anchored only at the start and \w excludes dots, so the slot name must be the
     * second segment: "main.body" and "main.dialogBox" match, "root.tabs.body" does not.
     */
    private fun isDefaultShowItem(): Boolean {
        val defaultShowMainSendIdRegex = Regex("^\\w+\\.(appBar|body|bottomNavBar|fixNavBar|dialog)")
        return defaultShowMainSendIdRegex.containsMatchIn(context.id)
    }

    private fun destroyContentRef() {
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine.destroyContentRef" }
        context.contentRef = null
    }

    private suspend fun applyRouteContent(action: ScaffoldItemEvent.ApplyRouteContent) {
        DCLogger.log(LogLevel.Verbose) { "[KERNEL] ScaffoldItemMachine.applyRouteContent" }

        val parentId = context.id
        // Type and id are set before building, so the parentId computed in genPageMachineByPath
        // already holds the new path: item "main.body" with path "/home" gives "main.body./home".
        context.contentIdType = ContentIdType.PagePath
        context.contentId = action.path
        context.contentRef = genPageMachineByPath(
            id = "$parentId.page",
            path = action.path,
            lang = action.lang
        )
    }

    /**
     * parentId joins the item id with the current contentId, so it reflects whatever setContent
     * last wrote; "main.body" with "home" gives "main.body.home".
     */
    private suspend fun genPageMachineByPageId(id: String, pageId: String): PageMachine {
        return PageMachine.create(
            context = PageRelatedContext(
                id = id,
                parentId = "${ context.id }.${ context.contentId }",
                appGlobal = context.appGlobal,
                pageId = pageId,
                contentId = pageId,
            )
        )
    }

    /**
     * pageId is set to the generated machine id rather than the path; lang is only supplied by the
     * ApplyRouteContent call.
     */
    private suspend fun genPageMachineByPath(id: String, path: String, lang: String? = null): PageMachine {
        return PageMachine.create(
            context = RouteRelatedContext(
                id = id,
                parentId = "${ context.id }.${ context.contentId }",
                appGlobal = context.appGlobal,
                pageId = id,
                path = path,
                lang = lang
            )
        )
    }

    /**
     * As in the path variant, pageId is the generated machine id and the content id travels as the
     * tag.
     */
    private suspend fun genPageMachineByTag(id: String, tag: String): PageMachine {
        return PageMachine.create(
            context = PageTagRelatedContext(
                id = id,
                parentId = "${ context.id }.${ context.contentId }",
                appGlobal = context.appGlobal,
                pageId = id,
                tag = tag
            )
        )
    }

    /**
     * componentId prefixes the machine id: machine "main.body.component" with component "btn"
     * gives "main.body.component.btn", while refContentId keeps the bare "btn"; index is fixed at
     * 0.
     */
    private suspend fun genComponentMachine(id: String, componentId: String): ComponentMachine {
        return ComponentMachine.create(
            context = ComponentContext(
                id = id,
                parentId = "${ context.id }.${ context.contentId }",
                appGlobal = context.appGlobal,
                componentId = "$id.$componentId",
                index = 0,
                refContentId = componentId,
            )
        )
    }


}
