/*
 * A function object that forwards a module replacement to the presenter's view by id, and ignores
 * calls whose id is null.
 */
package app.cms

import com.torlanix.data.model.cms.model.CmsModuleWrapper

class NamedModuleUpdater(
    val presenter: CmsPresenter
) : (String?, CmsModuleWrapper<*>) -> Unit {

    override fun invoke(id: String?, cmsModuleWrappers: CmsModuleWrapper<*>) {
        id?.let {
            presenter.view.updateModule(it, cmsModuleWrappers)
        }
    }
}
