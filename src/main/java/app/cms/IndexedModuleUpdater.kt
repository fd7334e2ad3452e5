/*
 * A function object that replaces modules on the presenter's view by position, pairing posList[i]
 * with cmsModuleWrappers[i].
 */
package app.cms

import com.torlanix.data.model.cms.model.CmsModuleWrapper

class IndexedModuleUpdater(
    val presenter: CmsPresenter
) : (List<Int>, List<CmsModuleWrapper<*>>) -> Unit {

    override fun invoke(posList: List<Int>, cmsModuleWrappers: List<CmsModuleWrapper<*>>) {
        posList.indices.forEach {
            // Positions without a matching wrapper are skipped. For example, [3, 7, 9] with two
            // wrappers updates only indexes 3 and 7.
            if (it < cmsModuleWrappers.size) {
                presenter.view.updateModuleAt(
                    index = posList[it],
                    module = cmsModuleWrappers[it]
                )
            }
        }
    }
}
