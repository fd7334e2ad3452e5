/*
 * Checks a display settings response, then copies its flags into the shared LoyaltyPointModel and
 * the global AppConfigHelper before passing the data on. Its result type is the input that
 * MemberInfoLoader takes.
 */
package loyaltypoint

import api.ReturnCode

import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettingsData
import com.torlanix.brivanor.v2.loyaltypoint.ApiErrorException

class DisplaySettingsMapper(private val model: LoyaltyPointModel) : (VIPMemberDisplaySettings) -> VIPMemberDisplaySettingsData {
    override fun invoke(displaySettings: VIPMemberDisplaySettings): VIPMemberDisplaySettingsData {
        // Any return code other than API0001 throws ApiErrorException before any flag is written,
        // so a failed response leaves the earlier settings as they were.
        if (ReturnCode.API0001.toString() != displaySettings.returnCode) {
            throw ApiErrorException(displaySettings.message)
        }

        model.showPointExchangeCyteRo = displaySettings.data.IsShowPointExchangeCyteRo
        model.showPointSwapEntry = displaySettings.data.isShowPointSwapEntry

        AppConfigHelper.setEnableMembershipCard(displaySettings.data.isEnableMembershipCard)
        AppConfigHelper.setEnableStoredValue(displaySettings.data.isEnableStoredValue)
        AppConfigHelper.setWalletSetting(displaySettings.data.walletSettingData)

        return displaySettings.data
    }
}
