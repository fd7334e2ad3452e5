/*
 * Receives the login page's layout templates and passes the first one to the view for display.
 */
package app.login

import com.torlanix.data.model.layout.LayoutTemplateData

/**
 * 登入頁貼版資訊
 */
class LayoutTemplateCallback(private val presenter: LoginPresenter) :
    (ArrayList<LayoutTemplateData>) -> Unit {
    override fun invoke(data: ArrayList<LayoutTemplateData>) {
        // An empty list leaves the view untouched, and any templates after the first are ignored.
        if (data.isNotEmpty()) {
            presenter.view.showLayoutTemplate(data[0])
        }
    }
}
