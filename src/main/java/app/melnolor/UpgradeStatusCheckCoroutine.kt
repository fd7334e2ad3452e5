/*
 * Checks whether the account is upgraded and then opens the app or posts a ProductCartQty error.
 * The view model's loading flag is raised for the duration of the check.
 */
package app.melnolor

import app.error.ErrorHandler
import appinfo.AppInfo
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorViewModel

class UpgradeStatusCheckCoroutine(
    private val showErrors: Boolean,
    private val viewModel: MelnoLorViewModel,
    private val appInfo: AppInfo,
) {
    suspend fun run() {
        try {
            viewModel.loading.postValue(true)
            val isUpgraded = viewModel.upgradeStatusRepository.checkUpgrade()
            // Loading is cleared before branching, so it is off whether the app opens or the error
            // is posted.
            viewModel.loading.postValue(false)
            if (isUpgraded) {
                viewModel.openApp()
            } else {
                val error = ProductCartQty(appInfo)
                viewModel.errorEvent.value.postValue(error)
            }
        } catch (throwable: Throwable) {
            if (showErrors) {
                ErrorHandler.handleError(throwable)
            }
            viewModel.loading.postValue(false)
        }
    }
}
