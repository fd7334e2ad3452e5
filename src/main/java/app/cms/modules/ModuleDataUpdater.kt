package app.cms.modules

import androidx.lifecycle.Lifecycle
import com.torlanix.data.model.cms.CmsModuleEnum
import l7.ModuleResponse
import w6.ModuleItem

/**
 * Keeps the rows of one kind of CMS module ([type]) up to date after the page has loaded: [T] is
 * the module's content, [R] what its data call answers. The page hands it its modules in row
 * order, the responses of its kind, the visible rows and its lifecycle.
 */
interface ModuleDataUpdater<T, R> {
    val type: CmsModuleEnum

    /** The page's modules, one a row, in row order. */
    fun onDataChanged(data: ArrayList<ModuleItem>)

    /** Rows start to end (inclusive) are on screen. */
    fun onVisibleRangeChanged(start: Int, end: Int)

    fun onLifecycleEvent(state: Lifecycle.Event)

    /** A module of this updater's kind, as the page read it. */
    fun addModuleResponse(moduleResponse: ModuleResponse<*, *>)

    /** Loads the modules' data and updates their rows. */
    fun updateData()
}
