/*
 * Declares the contract a CMS page screen implements, so a presenter can push titles, module
 * lists, top messages, and loading, empty and error states into it. It can also replace single
 * modules by id or by position. Annotated members state which thread callers must use.
 */
package app.cms

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.TopMessageData

interface CmsPageView {

    fun setupMemberCollectionIds(ids: MutableList<String>)

    fun setModules(result: List<CmsModuleWrapper<*>>)

    @MainThread
    fun setPageDesc(pageDesc: String?)

    @MainThread
    fun setTitle(title: String)

    @MainThread
    fun showLoading()

    fun hideLoading()

    @MainThread
    fun showEmptyState()

    @MainThread
    fun setTopMsgView(topMessage: TopMessageData?)

    fun reloadPage()

    @WorkerThread
    fun showError(s: String)

    fun loadMemberCollection(id: String)

    fun updateModule(id: String, module: CmsModuleWrapper<*>)

    fun getViewStateObservable(): ViewStateObservable

    fun updateModuleAt(index: Int, module: CmsModuleWrapper<*>)
}
