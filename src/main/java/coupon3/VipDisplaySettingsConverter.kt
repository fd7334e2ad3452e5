package coupon3

import api.coroutines.ApiException
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettingsData

/** The display settings a successful answer carries; a failed one ends the stream with its code. */
class VipDisplaySettingsConverter : (VIPMemberDisplaySettings) -> VIPMemberDisplaySettingsData {
    override fun invoke(answer: VIPMemberDisplaySettings): VIPMemberDisplaySettingsData =
        if (answer.returnCode == api.ReturnCode.API0001.toString()) answer.data else throw ApiException(answer.returnCode, answer.message)
}
