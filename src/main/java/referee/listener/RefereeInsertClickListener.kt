/*
 * Dialog button handler that registers the chosen referee for the stored guid and the current
 * shop. It may first write a diagnostic log. It then sends insertAppReferee through the API client
 * and subscribes InsertRefereeObserver, which handles the result on the fragment.
 */
package referee.listener

import android.content.DialogInterface
import app.main.SharedPrefsStore
import com.torlanix.base.agatha.AgathaLogger
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.settings.referee.LocationRefereeListFragment
import rxutil.RxSchedulers

class RefereeInsertClickListener(
    private val fragment: LocationRefereeListFragment,
    private val refereeId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface,
        i: Int
    ) {
        val sp = SharedPrefsStore()
        val guid = sp.getStringPref("com.torlanix.app.guid")
        // The diagnostic log is written only when isBindRefereeMan() returns true and the fragment
        // still has a context.
        if (fragment.settings.isBindRefereeMan()) {
            val context = fragment.context
            if (context != null) {
                try {
                    AgathaLogger.getInstance(
                        context
                    ).log(
                        listOf(
                            "LocationRefereeListFragment",
                            refereeId.toString(),
                            "employeeID is null",
                            "hasNeedRefereeLogin in SP:" + fragment.settings.hasNeedRefereeLogin(),
                            "isBindRefereeMan in SP:" + fragment.settings.isBindRefereeMan()
                        )
                    )
                } catch (ex: Exception) {
                    // If logging throws, the exception message is logged instead, or an empty
                    // string when the message is null.
                    AgathaLogger.getInstance(
                        context
                    ).log(listOf(ex.message ?: ""))
                }
            }
        }
        val shopId = AppConfigHelper.getShopId()
        val hasNeedRefereeLogin = fragment.settings.hasNeedRefereeLogin()
        val subscribeWith = RxSchedulers.applySchedulers(
            TorlaNixApiClient.instance.apiService.insertAppReferee(
                guid,
                shopId,
                refereeId,
                null,
                hasNeedRefereeLogin,
                null,
                null
            )
        ).subscribeWith(LocationRefereeListFragment.InsertRefereeObserver(fragment))
        // Adding the subscription to the fragment's disposableBag lets the fragment dispose of it
        // together with its other subscriptions.
        fragment.disposableBag.add(
            subscribeWith
        )
    }
}
