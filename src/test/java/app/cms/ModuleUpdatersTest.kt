/*
 * A plain JUnit test, with no Android runtime. A java.lang.reflect.Proxy implements CmsPageView
 * and records each call's method name, position or name, and module data. This shows where
 * ModuleUpdater, IndexedModuleUpdater and NamedModuleUpdater send their modules through
 * CmsPresenter.
 */
package app.cms

import com.torlanix.data.model.cms.model.CmsModuleWrapper
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test

class ModuleUpdatersTest {
    private val calls = mutableListOf<String>()
    private val presenter = CmsPresenter(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CmsPageView::class.java)) { _, m, args ->
            calls += "${m.name} ${args[0]} ${(args[1] as CmsModuleWrapper<*>).data}"
            null
        } as CmsPageView,
    )

    @Test
    fun modulesGoToTheirPositionsOrIds() {
        val modules = listOf(CmsModuleWrapper("a"), CmsModuleWrapper("b"))
        // Positions and modules pair in order: 4 with "a", 7 with "b", and 9 has no module, so no
        // call is made for it.
        ModuleUpdater(presenter)(listOf(4, 7, 9), modules)
        // One position with two modules updates only the first module.
        IndexedModuleUpdater(presenter)(listOf(1), modules)
        // A null name makes no call, so the expected list holds only the "banner" update.
        NamedModuleUpdater(presenter)(null, modules[0])
        NamedModuleUpdater(presenter)("banner", modules[1])
        assertEquals(listOf("updateModuleAt 4 a", "updateModuleAt 7 b", "updateModuleAt 1 a", "updateModule banner b"), calls)
    }
}
