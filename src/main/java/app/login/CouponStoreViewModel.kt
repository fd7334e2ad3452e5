package app.login

import com.torlanix.data.model.login.CheckPhoneNumberResponse
import com.torlanix.data.model.login.CountryProfile

/** Takes the check of the number in the newly chosen country to the page, as a typed number's. */
class CouponStoreViewModel(
    private val owner: LoginPresenter,
    private val countryProfile: CountryProfile,
    private val phoneNumber: String,
) : (CheckPhoneNumberResponse) -> Unit {
    override fun invoke(response: CheckPhoneNumberResponse) {
        owner.view.setSelectedCountry(countryProfile, phoneNumber)
        CheckPhoneNumberHandler(owner).handle(response)
    }
}
