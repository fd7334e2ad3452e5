/*
 * Forwards a click on one related-work item to the host view's current listener. If no listener is
 * set, the click does nothing.
 */
package ixrorix.view

import android.view.View
import model.StaffBoardRelatedWork

class RelatedWorkClickListener(
    private val host: IxroRixRelatedWorksView,
    private val relatedWork: StaffBoardRelatedWork
) : View.OnClickListener {

    override fun onClick(v: View?) {
        host.listener?.onRelatedWorkClick(
            this@RelatedWorkClickListener.relatedWork
        )
    }
}
