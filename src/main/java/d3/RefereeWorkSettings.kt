package d3

/** The referring store staff a login is credited to: id, type, name and code of the work setting. */
interface RefereeWorkSettings {
    fun workSettingId(): Int?
    fun workSettingType(): String?
    fun workSettingName(): String?
    fun workSettingCode(): String?
}
