/*
 * Decides what happens when an app is picked in the popup. A null app or one the device can open
 * goes straight to the view model's openApp. The upgraded variant, when its base app is installed,
 * is handed to an asynchronous upgrade check. Every other case posts a ProductCartQty error
 * through the view model's error event.
 */
package app.melnolor

import androidx.lifecycle.viewModelScope
import app.referee.link.AppLinkChecker
import appinfo.AppInfo
import com.torlanix.data.model.shoppingcart.v4.StatisticsTypeDef
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import kotlinx.coroutines.launch

class AppInfoHandler(
    private val activityRef: MelnoLorOrderInfoPopup
) : Function1<AppInfo?, Unit> {
    override fun invoke(app: AppInfo?) {
        val viewModel = activityRef.melnoLorViewModel
        // With no app there is nothing to check, so the open action runs at once.
        if (app == null) {
            viewModel.openApp()
            return
        }
        val ctx = activityRef.requireContext()
        val canOpen = AppLinkChecker.canOpen(ctx, app.packageName, app.scheme)
        if (canOpen) {
            viewModel.openApp()
            return
        }
        // PXPay Plus can still be opened when PXPay is installed and the account is upgraded
        val pxPayPlus = viewModel.findAppInfo(StatisticsTypeDef.PXPayPlus)
        // Compared by id, so only the upgraded-variant entry, and not any app that merely shares
        // its scheme, reaches the base-app check.
        if (pxPayPlus?.id == app.id) {
            val pxPay = viewModel.findAppInfo(StatisticsTypeDef.PXPay)
            if (pxPay != null) {
                val pxPayInstalled = AppLinkChecker.canOpen(ctx, pxPay.packageName, pxPay.scheme)
                if (pxPayInstalled) {
                    // viewModelScope ties the check to the view model's lifetime, and true makes
                    // the coroutine report thrown errors.
                    val scope = viewModel.viewModelScope
                    val coroutine = UpgradeStatusCheckCoroutine(
                        true,
                        viewModel,
                        app,
                    )
                    scope.launch { coroutine.run() }
                    // Return here because the coroutine posts the error itself when the account is
                    // not upgraded.
                    return
                }
            }
        }
        val error = ProductCartQty(app)
        viewModel.errorEvent.value.postValue(error)
    }
}
