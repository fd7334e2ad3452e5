/*
 * Holds one scaffold's shared context and the machine built on it. Dialogs are first staged in a
 * locked private map, and observers see them only when notifyDialogRefChange publishes a copy, so
 * several adds and removes reach them as one change. Body views go straight into their flow with
 * atomic updates. The fixed-slot item references are plain fields that anyone holding the context
 * may set.
 */
package com.quasatra.app.morpheus.machine.infra.scaffold

import com.quasatra.app.morpheus.appScope
import com.quasatra.app.morpheus.core.AppGlobal
import com.quasatra.app.morpheus.machine.DCMachine
import com.quasatra.app.morpheus.machine.MachineHost
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemMachine
import com.quasatra.app.morpheus.model.aggregate.ScaffoldItemRaw
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.Serializable

/**
 * A scaffold starts in Initializing: both the host and its state machine are built with it.
 */
sealed class ScaffoldState {
    object Initializing : ScaffoldState()
    object Ready : ScaffoldState()
}

/** The scaffold's slots, each naming its content (type and id), and its dialogs by key. */
@Serializable
data class ScaffoldType(
    val drawer: ScaffoldItemRaw? = null,
    val endDrawer: ScaffoldItemRaw? = null,
    val bottomSheet: ScaffoldItemRaw? = null,
    val modal: ScaffoldItemRaw? = null,
    val toast: ScaffoldItemRaw? = null,
    val fixNavBar: ScaffoldItemRaw? = null,
    val appBar: ScaffoldItemRaw? = null,
    val bottomNavBar: ScaffoldItemRaw? = null,
    val dialog: Map<String, ScaffoldItemRaw>? = null,
)

class ScaffoldContext(
    val id: String,
    val parentId: String,
    app: AppGlobal,
    val type: ScaffoldType,
) {
    /**
     * The app globals, from the constructor's app argument; initConfig reads the config store
     * through them on every access.
     */
    val appGlobal: AppGlobal = app

    /** The theme's scaffold from the app's init config, else [type]. */
    val initConfig: ScaffoldType
        get() = appGlobal.configStore.initConfig?.theme?.scaffold ?: type

    /**
     * Item machines for the fixed slots, one per single-item ScaffoldType slot. Each is null until
     * it is set, and none of these fields is locked.
     */
    var drawerRef: ScaffoldItemMachine? = null
    var endDrawerRef: ScaffoldItemMachine? = null
    var bottomSheetRef: ScaffoldItemMachine? = null
    var modalRef: ScaffoldItemMachine? = null
    var toastRef: ScaffoldItemMachine? = null
    var fixNavBarRef: ScaffoldItemMachine? = null
    var appBarRef: ScaffoldItemMachine? = null
    var bottomNavBarRef: ScaffoldItemMachine? = null

    /**
     * Staging map for the dialogs by key; it is also the lock that every access to it takes.
     */
    private val dialogs = mutableMapOf<String, List<ScaffoldItemMachine>>()
    private val _dialogRefs = MutableStateFlow<Map<String, List<ScaffoldItemMachine>>>(emptyMap())
    /** The dialogs by key, as last announced by notifyDialogRefChange. */
    val dialogRefs: StateFlow<Map<String, List<ScaffoldItemMachine>>> = _dialogRefs

    private val _bodyRefs = MutableStateFlow<Map<String, ScaffoldItemMachine>>(emptyMap())
    val bodyRefs: StateFlow<Map<String, ScaffoldItemMachine>> = _bodyRefs

    /**
     * A key that is already present has its list replaced, not extended.
     */
    fun addDialogRef(key: String, refs: List<ScaffoldItemMachine>) = synchronized(dialogs) { dialogs[key] = refs }

    /**
     * Removing a key that is absent leaves the map unchanged.
     */
    fun removeDialogRef(key: String) = synchronized(dialogs) { dialogs.remove(key) }

    fun notifyDialogRefChange() {
        // The staging map is copied under the lock, so later edits to it don't alter the published
        // value. Because StateFlow drops a value equal to its current one, publishing the same
        // contents twice emits nothing.
        _dialogRefs.value = synchronized(dialogs) { dialogs.toMap() }
    }

    /**
     * The factory runs before the update, and only once, since update may rerun its lambda. If the
     * factory throws, nothing is added. An id that is already present is replaced by the new
     * machine.
     */
    suspend fun addBodyRef(id: String, factory: suspend () -> ScaffoldItemMachine) {
        val machine = factory()
        _bodyRefs.update { it + (id to machine) }
    }

    /**
     * Removing an id that is absent leaves the flow's value unchanged.
     */
    fun removeBodyRef(id: String) = _bodyRefs.update { it - id }
}

/** Keeps the dialog tags (those starting with "dialog") of a page. */
class TagParser {
    /**
     * The match is case-sensitive: "dialogMain" is kept, "DialogMain" and "mainDialog" are
     * dropped.
     */
    fun filterDialogTags(tags: List<String>): List<String> = tags.filter { it.startsWith("dialog") }
}

/** The app's scaffold: its fixed slots, its body views and their dialogs. */
class ScaffoldMachine(val context: ScaffoldContext, scope: CoroutineScope) : MachineHost<ScaffoldState>(scope, ScaffoldState.Initializing) {
    /**
     * Built with the same scope and initial state as the host.
     */
    val stateMachine = ScaffoldStateMachine(context, scope, ScaffoldState.Initializing)

    init {
        run(stateMachine.state)
    }

    companion object {
        /**
         * The scope defaults to the app-wide appScope, and the machine is built through
         * DCMachine.create.
         */
        suspend fun create(context: ScaffoldContext, scope: CoroutineScope = appScope): ScaffoldMachine =
            DCMachine.create { ScaffoldMachine(context, scope) }
    }
}
