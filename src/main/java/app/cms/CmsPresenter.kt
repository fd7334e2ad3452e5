package app.cms

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Drives a CMS page: the modules it loads and updates go to its [view]. */
class CmsPresenter(val view: CmsPageView) {

    /**
     * Loads the page into the view: its title, description, top message and modules, or the empty
     * state when none of its modules can be shown. A failed load goes to showError. Then the
     * product modules' cards are loaded in place of their loading rows; if that fails, the loading
     * rows stay.
     */
    fun loadPage(scope: CoroutineScope, repo: CmsRepoV2, pageType: PageType, pageCode: String?) {
        view.showLoading()
        scope.launch {
            val page = try {
                repo.getPage(pageType, pageCode)
            } catch (e: Exception) {
                withContext(Dispatchers.IO) { view.showError(e.message.orEmpty()) }
                return@launch
            }
            view.hideLoading()
            page.title?.let { view.setTitle(it) }
            view.setPageDesc(page.description)
            view.setTopMsgView(repo.topMessage(page))
            val modules = page.modules.orEmpty().mapNotNull { repo.parse(it) }.flatMap { repo.toModuleWrappers(it) }
            if (modules.isEmpty()) view.showEmptyState() else view.setModules(modules)
            runCatching { repo.withProducts(modules) }.getOrNull()?.let { view.setModules(it) }
        }
    }
}
