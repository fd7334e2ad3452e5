package app.phone

import com.torlanix.data.model.login.CountryProfile

/** Keeps the country chosen for the phone number field and the number typed into it. */
class PhoneNumberInputPresenter(var country: CountryProfile) : PhoneNumberInfo {
    var cellPhone: String = ""

    override fun getPhoneNumber(): String = cellPhone

    override fun getCountryCode(): String = country.countryCode

    override fun getCountryName(): String = country.name

    override fun getCountryId(): Int = country.id
}
