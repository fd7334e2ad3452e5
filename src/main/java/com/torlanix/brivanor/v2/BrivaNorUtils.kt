package com.torlanix.brivanor.v2

import com.torlanix.data.model.brivanor.VipMemberSetting

object BrivaNorUtils {
    /** A member whose settings came with the shop's registration profile. */
    @JvmStatic
    fun isValid(member: VipMemberSetting?): Boolean = member?.registrationSettingEntity != null
}
