package app.cms.modules

import androidx.lifecycle.Lifecycle
import app.cms.CmsRepoV2
import app.cms.IndexedModuleUpdater
import app.error.ErrorHandler
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsMemberCard
import com.torlanix.data.model.cms.model.data.CmsMemberCardData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import l7.ModuleResponse
import w6.ModuleItem

/**
 * Fills the page's member card modules with the member's card: loaded with the page and again
 * each time the page resumes (the member may have signed in or spent points meanwhile).
 */
class MemberCardModuleDataUpdater(
    private val cmsRepo: CmsRepoV2,
    private val updater: IndexedModuleUpdater,
) : ModuleDataUpdater<CmsMemberCard, CmsMemberCardData?> {
    override val type: CmsModuleEnum = CmsModuleEnum.MemberCard
    val view = MemberCardModuleView()
    var selectedIndexes = arrayListOf<Int>()
        private set
    val moduleResponses = arrayListOf<ModuleResponse<*, *>>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onDataChanged(data: ArrayList<ModuleItem>) {
        selectedIndexes = arrayListOf()
        data.forEachIndexed { i, module -> if (module.type == CmsRepoV2.TYPE_MEMBER_CARD) selectedIndexes.add(i) }
    }

    override fun onVisibleRangeChanged(start: Int, end: Int) {}

    override fun onLifecycleEvent(state: Lifecycle.Event) {
        if (state == Lifecycle.Event.ON_RESUME && moduleResponses.isNotEmpty()) updateData()
    }

    override fun addModuleResponse(moduleResponse: ModuleResponse<*, *>) {
        moduleResponses.add(moduleResponse)
    }

    /** Updates the rows at [indexes] with [modules], pairing them in order; a module that could not be read leaves its row. */
    fun updateModuleData(indexes: List<Int>, modules: List<CmsModuleWrapper<*>?>) {
        val pairs = indexes.zip(modules).filter { it.second != null }
        updater(pairs.map { it.first }, pairs.map { it.second!! })
    }

    override fun updateData() {
        view.setLoading(true)
        scope.launch {
            flow { emit(cmsRepo.cmsMemberCardModuleData()) }
                .onEach { view.card = it }
                .catch { ErrorHandler.handleError(it); emit(null) }
                .collect(MemberCardFlowCollector(this@MemberCardModuleDataUpdater))
        }
    }
}
