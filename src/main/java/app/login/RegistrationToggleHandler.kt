/*
 * When the registration toggle reports true, requests the VIP registration setting for the current
 * version code. The result goes to VipRegistrationSettingCallback, and the subscription is
 * registered with the presenter.
 */
package app.login

import app.main.wrapApiCall
import app.error.SubscriberFactory
import com.torlanix.data.model.brivanor.RegistrationSettingToggle
import com.torlanix.retrofit.TorlaNixApiClient

/** Fetches the VIP registration setting when the registration toggle is on. */
class RegistrationToggleHandler(private val owner: LoginPresenter) : (RegistrationSettingToggle?) -> Unit {
    override fun invoke(toggle: RegistrationSettingToggle?) {
        val showRegistration = toggle?.data ?: false
        // A null toggle or null data counts as off, so no request is made.
        if (!showRegistration) return
        val versionCode = owner.repo.versionCode
        owner.addDisposable(
            TorlaNixApiClient.instance.service
                .getVIPMemberItemForRegistrationSetting(versionCode)
                .wrapApiCall()
                .subscribeWith(SubscriberFactory.createSubscriber(VipRegistrationSettingCallback))
        )
    }
}
