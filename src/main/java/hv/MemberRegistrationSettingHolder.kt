package hv

import com.torlanix.data.model.brivanor.RegistrationSettingItem

/** The registration fields last fetched from the shop, for the registration page; null until then. */
object MemberRegistrationSettingHolder {
    @Volatile
    var value: List<RegistrationSettingItem>? = null
}
