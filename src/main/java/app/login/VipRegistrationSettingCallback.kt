/*
 * Stores the VIP registration member setting in a shared holder. A response with null data leaves
 * the previous value unchanged.
 */
package app.login

import com.torlanix.data.model.brivanor.RegistrationSettingMemberData
import com.torlanix.data.model.brivanor.VIPMemberRegistrationSetting
import hv.MemberRegistrationSettingHolder

object VipRegistrationSettingCallback : (VIPMemberRegistrationSetting) -> Unit {
    override fun invoke(response: VIPMemberRegistrationSetting) {
        val data: RegistrationSettingMemberData? = response.data
        if (data != null) {
            MemberRegistrationSettingHolder.value = data.registrationSettingMember
        }
    }
}
