/*
 * Tests QuasaTraApp and its state machines under Robolectric against a ShopServer serving a
 * DesignApiState. started runs initialize and waits for initState, ready further waits for the
 * AppMachine to be Ready and returns its scaffold, and body asks that scaffold over the event bus
 * to create a page view and returns its PageMachine. Tests then edit the design state or send bus
 * events and wait on the machines' state flows, each wait bounded by await's ten-second timeout.
 * Every test gets a new server and app, and After clears the app and stops the server.
 */
package com.quasatra.app.morpheus

import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import com.quasatra.app.morpheus.machine.infra.app.AppMachine
import com.quasatra.app.morpheus.machine.infra.app.AppState
import com.quasatra.app.morpheus.machine.infra.component.ComponentState
import com.quasatra.app.morpheus.machine.infra.page.PageMachine
import com.quasatra.app.morpheus.machine.infra.page.PageState
import com.quasatra.app.morpheus.machine.infra.scaffold.ScaffoldMachine
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemState
import com.quasatra.app.morpheus.model.EventPayload
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.DesignApiState
import stubs.server.ShopServer
import stubs.server.registerDesignApi

@RunWith(RobolectricTestRunner::class)
class QuasaTraAppTest {
    private val design = DesignApiState()
    private val server = ShopServer().registerDesignApi(design).start()
    /**
     * JUnit makes a new instance per test, so these fields give each test its own server and app
     * for the design state's domain.
     */
    private val app = QuasaTraApp(design.domain, "zh-tw", server.baseUrl, ServerType.Development)

    @After
    fun stop() {
        app.onCleared()
        server.stop()
    }

    /**
     * Returns the first value the flow emits that matches; withTimeout throws after 10 seconds,
     * failing the test.
     */
    private fun <T> await(flow: Flow<T>, predicate: (T) -> Boolean) = runBlocking { withTimeout(10_000) { flow.first(predicate) } }

    private fun started(): AppMachine {
        app.initialize()
        // The identity predicate waits for initState to become true.
        await(app.initState) { it }
        return app.getAppMachine()
    }

    private fun ready(): ScaffoldMachine {
        val machine = started()
        await(machine.machineState) { it == AppState.Ready }
        // !! fails the test if the ready app has no scaffold.
        return machine.getContext().scaffoldRef!!
    }

    /** Sends the event again until [done]: the machines subscribe to their channels asynchronously. */
    private fun sendUntil(channel: String, type: String, data: Map<String, Any?>? = null, done: () -> Boolean) {
        // The deadline is fixed before the first send; check throws with the message once it
        // passes.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "$type on $channel had no effect" }
            // done is checked before each send, so an event with a lagging effect can be sent more
            // than once and must be harmless to repeat.
            app.dispatchDCEvent(channel, EventPayload(type, data))
            Thread.sleep(100)
        }
    }

    private fun body(scaffold: ScaffoldMachine, id: String, path: String): PageMachine {
        // Body items are keyed app.body.<id>: for home the key is app.body.home and its page's
        // channel app.body.home.page.
        sendUntil("app.scaffold", "CREATE_VIEW", mapOf("id" to id, "path" to path)) { "app.body.$id" in scaffold.context.bodyRefs.value }
        val item = scaffold.context.bodyRefs.value.getValue("app.body.$id")
        await(item.machineState) { it == ScaffoldItemState.Visible }
        // The cast throws if the visible item's content is not a PageMachine.
        return item.context.contentRef as PageMachine
    }

    @Test
    fun preInitialInformationAndInitializeReadTheDesignApi() {
        val info = runBlocking { app.getPreInitialInformation() }!!
        assertTrue(info.isDCAvailable)
        assertEquals("/", info.homePage.path)
        // Comparing lists also fixes the key order: /shop before /.
        assertEquals(listOf("/shop", "/"), app.routingMap.value.keys.toList())
        assertEquals("home", app.routingMap.value.getValue("/").pageId)

        // customMapper is read only after initialize has run.
        started()
        assertEquals("count", app.appGlobal.customMapper!!.script["cartCount"])

        val unknown = QuasaTraApp("other.test", "zh-tw", server.baseUrl, ServerType.Development)
        // Unknown and empty domains both give information with DC unavailable rather than null.
        assertFalse(runBlocking { unknown.getPreInitialInformation() }!!.isDCAvailable)
        assertFalse(runBlocking { QuasaTraApp("", "zh-tw", server.baseUrl, ServerType.Development).getPreInitialInformation() }!!.isDCAvailable)
    }

    @Test
    fun appMachineFailsWithoutInitConfigAndRefetchesToReady() {
        // Without the domain's init config the first load ends in Failure; restoring it and
        // sending REFETCH on channel app must reach Ready.
        val config = design.initConfigs.remove(design.domain)!!
        val machine = started()
        await(machine.machineState) { it == AppState.Failure }

        design.initConfigs[design.domain] = config
        sendUntil("app", "REFETCH") { machine.currentState == AppState.Ready }
        assertEquals("ws1", app.appGlobal.workspaceId)
        // The currency is a JSON string, so its toString keeps the quotes, which trim removes.
        assertEquals("TWD", app.appGlobal.innerDataStore.getData().jsonObject["globalVar"]!!.jsonObject["currency"].toString().trim('"'))
    }

    @Test
    fun pageMachineLoadsItsRouteAndFailsOnAnUnknownOne() {
        val scaffold = ready()
        val home = body(scaffold, "home", "/")
        await(home.machineState) { it == PageState.Ready }
        assertEquals("home", home.getContext().config!!.pageRaw!!.id)

        val missing = body(scaffold, "missing", "/nowhere")
        // A path with no route ends in RouteRelatedFailure with error no config.
        await(missing.machineState) { it == PageState.RouteRelatedFailure }
        assertEquals("no config", missing.getContext().error)
    }

    @Test
    fun componentMachinesSpawnTheirChildrenAndFailOnAMissingOne() {
        val home = body(ready(), "home", "/")
        await(home.machineState) { it == PageState.Ready }
        // Component refs are keyed by the page channel plus the component id.
        val banner = home.getContext().componentRefs.getValue("app.body.home.page.banner")!!
        await(banner.machineState) { it == ComponentState.Ready }
        val child = banner.getContext().childComponentRefs.values.single()
        await(child.machineState) { it == ComponentState.Ready }
        assertEquals("t2", child.getContext().config!!.component!!.templateId)

        // Removed before the second page loads, so that page's banner child gets no config and
        // ends in Failure with error null result.
        design.components.remove("productList")
        val other = body(ready(), "other", "/")
        val orphan = other.getContext().componentRefs.values.single()!!.getContext().childComponentRefs.values.single()
        await(orphan.machineState) { it == ComponentState.Failure }
        assertEquals("null result", orphan.getContext().error)
    }

    @Test
    fun pageEventsEditItsConfigAndComponents() {
        val home = body(ready(), "home", "/")
        await(home.machineState) { it == PageState.Ready }
        val heard = mutableListOf<String>()
        // Records the type of each event the page emits on channel home after an edit.
        runBlocking { app.eventEmitter.subscribeWithChannel("home", SubscribeOption()) { heard += it.type } }
        // As an element's button sends them: its payload's values are JSON.
        val path = mapOf("path" to kotlinx.serialization.json.JsonPrimitive("page.component.banner"))
        sendUntil("app.body.home.page", "DELETE_COMPONENT", path) { home.getContext().componentRefs.isEmpty() }
        sendUntil("app.body.home.page", "ADD_COMPONENT", path + ("value" to mapOf("id" to "banner"))) {
            home.getContext().componentRefs.keys == setOf("app.body.home.page.banner")
        }
        // distinct is compared because repeated sends may emit an AFTER event more than once; the
        // order must still be delete then add.
        assertEquals(listOf("DELETE_COMPONENT_AFTER", "ADD_COMPONENT_AFTER"), heard.distinct())
    }

    @Test
    fun componentsNestedDeeperThanThreeLevelsStopThere() {
        design.routes["/loop"] = DesignApiState.obj("""{"pageId": "loop"}""")
        // Template t draws component loop as its child and loop uses t again, so every level
        // spawns another loop component.
        val template = """{"t": {"id": "t", "content": {"child": {"componentId": "loop"}}}}"""
        design.pages["loop"] = DesignApiState.obj("""{"page": {"component": {"head": {"id": "head"}}},
            "deps": {"head": {"id": "head", "templateId": "t"}, "t": ${DesignApiState.obj(template)["t"]}}}""")
        design.components["loop"] = DesignApiState.obj("""{"component": {"id": "loop", "templateId": "t"}, "related": $template}""")
        val page = body(ready(), "loop", "/loop")
        await(page.machineState) { it == PageState.Ready }
        var machine = page.getContext().componentRefs.values.single()!!
        // head and the next three machines reach Ready; the fifth, at depth 4, stops in
        // ExceedDepth instead of spawning a child.
        repeat(4) {
            await(machine.machineState) { it == ComponentState.Ready }
            machine = machine.getContext().childComponentRefs.values.single()
        }
        await(machine.machineState) { it == ComponentState.ExceedDepth }
        assertEquals(4, machine.getContext().depth)
    }

    @Test
    fun scaffoldOpensAndClosesDialogsSheetAndToast() {
        val scaffold = ready()
        body(scaffold, "home", "/")
        // Two tags are sent, but single requires exactly one dialog for this body, the one for
        // dialog-promo.
        sendUntil("app.scaffold", "CREATE_BODY_DIALOGS", mapOf("id" to "home", "dialogTags" to listOf("dialog-promo", "banner"))) {
            scaffold.context.dialogRefs.value["app.body.home"] != null
        }
        val dialog = scaffold.context.dialogRefs.value.getValue("app.body.home").single()
        await(dialog.machineState) { it == ScaffoldItemState.Visible }
        await((dialog.context.contentRef as PageMachine).machineState) { it == PageState.Ready }
        // Destroying the body view must also drop its dialogs.
        sendUntil("app.scaffold", "DESTROY_VIEW", mapOf("id" to "home")) { "app.body.home" !in scaffold.context.bodyRefs.value }
        assertNull(scaffold.context.dialogRefs.value["app.body.home"])
        // A page element's event carries the tags as JSON strings; they name the same dialog.
        sendUntil("app.scaffold", "CREATE_BODY_DIALOGS", DesignApiState.obj("""{"id": "home", "dialogTags": ["dialog-promo"]}""")) {
            scaffold.context.dialogRefs.value["app.body.home"] != null
        }
        assertEquals("dialog-promo", scaffold.context.dialogRefs.value.getValue("app.body.home").single().context.contentId)

        // The bottom sheet and toast start Hidden and are toggled by SHOW and HIDE sent on their
        // own id as channel.
        for (item in listOf(scaffold.context.bottomSheetRef!!, scaffold.context.toastRef!!)) {
            await(item.machineState) { it == ScaffoldItemState.Hidden }
            sendUntil(item.context.id, "SHOW") { item.currentState == ScaffoldItemState.Visible }
            sendUntil(item.context.id, "HIDE") { item.currentState == ScaffoldItemState.Hidden }
        }
    }

    @Test
    fun busEventsReachProcessorSubscribersAndTheDataStore() {
        ready()
        val heard = mutableListOf<String>()
        // The subscriber gets the stored value as text, so three arrives as the string 3.
        app.appGlobal.innerDataStore.subscribe("cart.count", { heard += it }, "test")
        sendUntil("cart", "CART_COUNT", mapOf("count" to 3)) { heard.lastOrNull() == "3" }
        assertEquals("3", app.appGlobal.innerDataStore.getData().jsonObject["cart"]!!.toString())
    }
}
