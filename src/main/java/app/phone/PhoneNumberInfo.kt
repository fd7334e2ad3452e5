package app.phone

/** The phone number being entered, with the country it belongs to. */
interface PhoneNumberInfo {
    fun getPhoneNumber(): String
    fun getCountryCode(): String
    fun getCountryName(): String
    /** The country's profile id, as the shop numbers it. */
    fun getCountryId(): Int
}
