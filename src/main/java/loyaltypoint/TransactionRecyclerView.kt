/*
 * Transaction page whose pull-to-refresh calls the owning view's presenter.loadData(true), so
 * presenter must already be set.
 */
package loyaltypoint

import android.content.Context

class TransactionRecyclerView(val loyaltyPointView: LoyaltyPointView2, context: Context) :
    LoyaltyPointListView(context) {
    override fun onRefresh() {
        loyaltyPointView.presenter.loadData(true)
    }
}
