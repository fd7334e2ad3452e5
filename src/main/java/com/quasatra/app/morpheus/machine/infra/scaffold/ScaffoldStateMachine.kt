/*
 * Builds and runs the app's scaffold as a state machine, keeping every result in the shared
 * ScaffoldContext. On entering Initializing it creates an item machine for each configured slot
 * and for the scaffold-level dialogs, then starts the channel subscription and moves to Ready. In
 * Ready, view and dialog events add or remove body entries and their dialog lists. Incoming
 * EventPayloads go from the channel listener to a launched coroutine, are converted to
 * ScaffoldEvent and passed to the base machine's dispatch.
 */
package com.quasatra.app.morpheus.machine.infra.scaffold

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.machine.DCEventSubscriber
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ContentIdType
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemContext
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemMachine
import com.quasatra.app.morpheus.model.DCEventUtils
import com.quasatra.app.morpheus.model.EventPayload
import com.quasatra.app.morpheus.model.ScaffoldEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import statemachine.ConflictPolicy
import statemachine.StateMachine

/**
 * The scope, appScope unless given, runs listener handling, subscription, publishing and the item
 * machines created for body views.
 */
class ScaffoldStateMachine internal constructor(
    context: ScaffoldContext,
    private val scope: CoroutineScope = appScope,
    initialState: ScaffoldState,
) : StateMachine<ScaffoldState, ScaffoldEvent>(initialState), DCEventSubscriber<ScaffoldEvent> {
    val context: ScaffoldContext
    /**
     * Kept as one field so the same lambda reference is passed to both subscribe and unsubscribe;
     * each payload is handled in its own launched coroutine, so the listener itself never
     * suspends.
     */
    private val eventListener: (EventPayload) -> Unit = { eventPayload ->
        DCLogger.log(LogLevel.Info, { "[KERNEL] ScaffoldMachine.eventListener (eventPaylod: $eventPayload)" })
        scope.launch { dispatchEvent(eventPayload) }
    }

    /**
     * For an app id "app1" this is "app1.scaffold", the same string the publish methods and the
     * scaffold dialog key build inline.
     */
    override val channelName: String
        get() = context.appGlobal.id + ".scaffold"

    init {
        this.context = context

        spec {
            state<ScaffoldState.Initializing> {
                onEnter { state ->
                    initScaffold()

                    // Runs only after every slot machine exists; the subscription is launched, so
                    // the move to Ready does not wait for it to complete.
                    setupEventSubscriber(context.appGlobal.eventEmitter)

                    state.transition { ScaffoldState.Ready }
                }
            }
            state<ScaffoldState.Ready> {
                onEnter { state ->
                    state.stay()
                }

                on<ScaffoldEvent.CreateView>(ConflictPolicy.CANCEL_PREVIOUS) {e, s ->
                    pushView(e)
                    // Every Ready handler stays in Ready; the events only change the context,
                    // never the state.
                    s.stay()
                }

                on<ScaffoldEvent.CreateBodyDialogs>(ConflictPolicy.CANCEL_PREVIOUS) {e, s ->
                    val id = e.id
                    // A CreateBodyDialogs event without an id is dropped, with no dialogs
                    // registered.
                    if(id != null) {
                        pushBodyDialog(id, e.dialogTags)
                    }
                    s.stay()
                }

                on<ScaffoldEvent.DestroyView>(ConflictPolicy.CANCEL_PREVIOUS) {e, s ->
                    popView(e)
                    s.stay()
                }
            }
        }
    }

    /**
     * Unlike pushView, no scope is passed here, so the item machine is created with whatever
     * default create uses.
     */
    private suspend fun genScaffoldItemMachine(
        id: String,
        contentIdType: ContentIdType,
        contentId: String,
    ): ScaffoldItemMachine {
        val myContext = ScaffoldItemContext(
            id = id,
            appGlobal = context.appGlobal,
            contentIdType = contentIdType,
            contentId = contentId,
        )
        return ScaffoldItemMachine.create(myContext)
    }

    private suspend fun initScaffold() {
        DCLogger.log(LogLevel.Verbose, {"[KERNEL] ScaffoldMachine.initScaffold"})

        val config = context.initConfig

        // Each optional slot follows the same pattern: a missing config entry sets its ref to
        // null, and a present one yields an id like "app1.drawer" with the content type parsed
        // from the entry's type.
        context.drawerRef = config.drawer?.let { drawer ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".drawer",
                contentIdType = ContentIdType.from(drawer.type),
                contentId = drawer.id,
            )
        }

        context.endDrawerRef = config.endDrawer?.let { endDrawer ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".endDrawer",
                contentIdType = ContentIdType.from(endDrawer.type),
                contentId = endDrawer.id,
            )
        }

        context.bottomSheetRef = config.bottomSheet?.let { bottomSheet ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".bottomSheet",
                contentIdType = ContentIdType.from(bottomSheet.type),
                contentId = bottomSheet.id,
            )
        }

        context.modalRef = config.modal?.let { modal ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".modal",
                contentIdType = ContentIdType.from(modal.type),
                contentId = modal.id,
            )
        }

        context.toastRef = config.toast?.let { toast ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".toast",
                contentIdType = ContentIdType.from(toast.type),
                contentId = toast.id,
            )
        }

        context.fixNavBarRef = config.fixNavBar?.let { fixNavBar ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".fixNavBar",
                contentIdType = ContentIdType.from(fixNavBar.type),
                contentId = fixNavBar.id,
            )
        }

        context.appBarRef = config.appBar?.let { appBar ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".appBar",
                contentIdType = ContentIdType.from(appBar.type),
                contentId = appBar.id,
            )
        }

        context.bottomNavBarRef = config.bottomNavBar?.let { bottomNavBar ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".bottomNavBar",
                contentIdType = ContentIdType.from(bottomNavBar.type),
                contentId = bottomNavBar.id,
            )
        }

        // Every configured dialog gets the same id "app1.dialog"; map keys are not used, only each
        // value's type and id.
        val dialogRefs = config.dialog?.map { entry ->
            genScaffoldItemMachine(
                id = context.appGlobal.id + ".dialog",
                contentIdType = ContentIdType.from(entry.value.type),
                contentId = entry.value.id,
            )
        } ?: emptyList()
        // The list is registered under the scaffold channel name even when empty, when no dialogs
        // are configured.
        context.addDialogRef(context.appGlobal.id + ".scaffold", dialogRefs)

        DCLogger.log(LogLevel.Verbose, {"[KERNEL] ScaffoldMachine.initScaffold (DONE)"})
    }

    /**
     * Dialogs for the body are removed and announced before the body itself is removed, so
     * listeners update dialogs while the body ref still exists.
     */
    private suspend fun popView(action: ScaffoldEvent.DestroyView) {
        val bodyRefId = context.appGlobal.id + ".body." + action.bodyId
        context.removeDialogRef(bodyRefId)
        context.notifyDialogRefChange()
        context.removeBodyRef(bodyRefId)
    }

    /**
     * Fire-and-forget: the caller returns before the event is published on the scaffold channel.
     */
    private fun publishCreateDialogFinish() {
        scope.launch {
            context.appGlobal.eventEmitter.publish(
                channelName = context.appGlobal.id + ".scaffold",
                event = EventPayload(
                    type = "CREATE_DIALOG_AFTER",
                )
            )
        }
    }

    /**
     * Same fire-and-forget pattern as publishCreateDialogFinish, with type READY.
     */
    private fun publishReady() {
        scope.launch {
            context.appGlobal.eventEmitter.publish(
                channelName = context.appGlobal.id + ".scaffold",
                event = EventPayload(
                    type = "READY",
                )
            )
        }
    }

    /**
     * Body dialogs are keyed by the body id, e.g. key "home" gives "app1.body.home", which popView
     * uses to remove them.
     */
    private suspend fun pushBodyDialog(key: String, dialogTags: List<String>) {
        val bodyRefId = context.appGlobal.id + ".body." + key

        // Only tags kept by TagParser become dialogs; each is a PageTag item, and all share the id
        // "app1.dialog".
        val dialogRefs =
            TagParser().filterDialogTags(dialogTags).map { dialogTag ->
                ScaffoldItemMachine.create(
                    context = ScaffoldItemContext(
                        id = context.appGlobal.id + ".dialog",
                        appGlobal = context.appGlobal,
                        contentIdType = ContentIdType.PageTag,
                        contentId = dialogTag
                    )
                )
            }

        context.addDialogRef(bodyRefId, dialogRefs)
        // Listeners are notified after every add, unlike pushView, which sends no change
        // notification.
        context.notifyDialogRefChange()
    }

    private suspend fun pushView(action: ScaffoldEvent.CreateView) {
        // Null or blank ids are ignored before logging, so no body is registered.
        if (action.id.isNullOrBlank()) {
            return
        }
        DCLogger.log(LogLevel.Verbose, { "[KERNEL] Scaffold.pushView (action = $action)" })

        val id = context.appGlobal.id + ".body." + action.id
        // The body machine is built lazily through this factory, loading the page from action.path
        // on this machine's scope.
        context.addBodyRef(id) { ->
            ScaffoldItemMachine.create(
                context = ScaffoldItemContext(
                    id = id,
                    appGlobal = context.appGlobal,
                    contentIdType = ContentIdType.PagePath,
                    contentId = action.path,
                ),
                scope = scope,
            )
        }
    }

    override fun clearEventSubscriber() {
        context.appGlobal.eventEmitter.unsubscribeWithChannel(channelName, eventListener)
    }

    /**
     * Only the three listed event types from this same channel reach eventListener.
     */
    override fun setupEventSubscriber(eventEmitter: IEventEmitter) {
        scope.launch {
            eventEmitter.subscribeWithChannel(
                channelName,
                SubscribeOption(
                    targetEvents = listOf(
                        "CREATE_VIEW",
                        "DESTROY_VIEW",
                        "CREATE_BODY_DIALOGS",
                    ),
                    from = channelName,
                ),
                listener = eventListener
            )
        }
    }

    override suspend fun dispatchEvent(event: EventPayload) {
        DCLogger.log(LogLevel.Info) {
            "[KERNEL] ScaffoldMachine (${context.id}) dispatchEvent EventPayload = $event"
        }
        // Payloads that DCEventUtils cannot map to a ScaffoldEvent give null and are ignored.
        val dialogEvent: ScaffoldEvent? = DCEventUtils.createScaffoldEvent(event)
        if(dialogEvent != null) {
            dispatchEvent(dialogEvent)
        }
    }

    override suspend fun dispatchEvent(event: ScaffoldEvent) {
        DCLogger.log(LogLevel.Info) {
            "[KERNEL] ScaffoldMachine (${context.id}) dispatchEvent $event"
        }
        // Hands the event to the base StateMachine, which routes it to the current state's
        // handlers.
        dispatch(event)
    }
}
