/*
 * On each emitted value, turns off the view's loading state and re-parses every stored module
 * response for the member card positions. The emitted value itself is not used.
 */
package app.cms.modules

import com.torlanix.data.model.cms.parser.CmsMemberCardParser
import kotlinx.coroutines.flow.FlowCollector

class MemberCardFlowCollector<T>(private val updater: MemberCardModuleDataUpdater) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        updater.view.setLoading(false)
        updater.updateModuleData(updater.selectedIndexes,
                updater.moduleResponses.map { CmsMemberCardParser(updater.view).parse(it).firstOrNull() }
        )
    }
}
