package com.torlanix.data.model.brivanor

/** The member fields that VIP membership items name. */
object VipMemberItemCommon {
    /** A field by the column name the shop gives it. */
    enum class TYPE(private val columnName: String) {
        BIRTHDAY("Birthday");

        override fun toString() = columnName
    }
}

/** The member as the settings page shows them, with the profile that the shop requires. */
class VipMemberSetting(val fullName: String, val cellPhone: String, val birthday: String?, val registrationSettingEntity: RegistrationSettingEntity?)

class RegistrationSettingEntity(val requiredProfile: RequiredProfile?)

class RequiredProfile(val columnList: List<ProfileColumn?>?)

/** A profile column and whether the shop uses (requires) it. */
class ProfileColumn(val columnName: String, val isUsing: Boolean)
