package app.cms

import androidx.lifecycle.Lifecycle
import app.cms.modules.CateringReservationOrderModuleDataUpdater
import app.cms.modules.MemberCardModuleDataUpdater
import app.cms.modules.ModuleDataUpdater
import cmsitem.RecommendProductLoadingItem
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l7.ModuleResponse

/** Drives a CMS page: the modules it loads and updates go to its [view]. */
class CmsPresenter(val view: CmsPageView) {

    /** The updaters of the loaded page's modules that load their data after the page (reservations, member card). */
    var moduleDataUpdaters: List<ModuleDataUpdater<*, *>> = emptyList()
        private set

    /**
     * Loads the page into the view: its title, description, top message and modules, or the empty
     * state when none of its modules can be shown. A failed load goes to showError. Then the
     * product modules' cards are loaded in place of their loading rows; if that fails, the loading
     * rows stay. Modules that load their own data get their updaters, which fill their rows.
     */
    fun loadPage(scope: CoroutineScope, repo: CmsRepoV2, pageType: PageType, pageCode: String?) {
        view.showLoading()
        scope.launch {
            val page = try {
                repo.getPage(pageType, pageCode)
            } catch (e: Exception) {
                view.showError(e.message.orEmpty())
                return@launch
            }
            view.hideLoading()
            page.title?.let { view.setTitle(it) }
            view.setPageDesc(page.description)
            view.setTopMsgView(repo.topMessage(page))
            val responses = page.modules.orEmpty().mapNotNull { repo.parse(it) }
            val rows = responses.flatMap { r -> repo.toModuleWrappers(r).map { r to it } }
            startUpdaters(repo, responses)
            if (rows.isEmpty()) view.showEmptyState() else setRows(rows)
            if (rows.any { it.second.data is RecommendProductLoadingItem }) {
                runCatching { rows.flatMap { (r, row) -> (repo.withProducts(listOf(row)) ?: listOf(row)).map { r to it } } }
                    .getOrNull()?.let { setRows(it) }
            }
            moduleDataUpdaters.forEach { it.updateData() }
        }
    }

    fun onVisibleRangeChanged(start: Int, end: Int) = moduleDataUpdaters.forEach { it.onVisibleRangeChanged(start, end) }

    fun onLifecycleEvent(event: Lifecycle.Event) = moduleDataUpdaters.forEach { it.onLifecycleEvent(event) }

    /** Shows [rows] and tells the updaters which module each row is of. */
    private fun setRows(rows: List<Pair<ModuleResponse<*, *>, CmsModuleWrapper<*>>>) {
        view.setModules(rows.map { it.second })
        val items = ArrayList(rows.map { it.first.item })
        moduleDataUpdaters.forEach { it.onDataChanged(items) }
    }

    /** Stops the updaters of the page shown before and makes those of [responses]' kinds. */
    private fun startUpdaters(repo: CmsRepoV2, responses: List<ModuleResponse<*, *>>) {
        moduleDataUpdaters.forEach { it.onLifecycleEvent(Lifecycle.Event.ON_STOP) }
        val kinds = responses.map { it.item.type }.toSet()
        moduleDataUpdaters = listOfNotNull(
            if (CmsRepoV2.TYPE_CATERING_RESERVATION_ORDERS in kinds) CateringReservationOrderModuleDataUpdater(repo, IndexedModuleUpdater(this)) else null,
            if (CmsRepoV2.TYPE_MEMBER_CARD in kinds) MemberCardModuleDataUpdater(repo, IndexedModuleUpdater(this)) else null,
        )
        responses.forEach { r -> moduleDataUpdaters.filter { it.type == kindOf(r.item.type) }.forEach { it.addModuleResponse(r) } }
    }

    private fun kindOf(type: Int): CmsModuleEnum? = when (type) {
        CmsRepoV2.TYPE_CATERING_RESERVATION_ORDERS -> CmsModuleEnum.CateringReservationOrders
        CmsRepoV2.TYPE_MEMBER_CARD -> CmsModuleEnum.MemberCard
        else -> null
    }
}
