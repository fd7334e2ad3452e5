/*
 * A function object that replaces modules on the presenter's view by position, pairing posList[i]
 * with cmsModuleWrappers[i].
 */
package app.cms

import com.torlanix.data.model.cms.model.CmsModuleWrapper

class ModuleUpdater(
    val presenter: CmsPresenter
) : (List<Int>, List<CmsModuleWrapper<*>>) -> Unit {

    override fun invoke(posList: List<Int>, cmsModuleWrappers: List<CmsModuleWrapper<*>>) {
        posList.indices.forEach {
            // Positions past the wrapper list are skipped. For example, [0, 4] with one wrapper
            // updates only index 0.
            if (it < cmsModuleWrappers.size) {
                presenter.view.updateModuleAt(
                    index = posList[it],
                    module = cmsModuleWrappers[it]
                )
            }
        }
    }
}
