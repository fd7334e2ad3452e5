/*
 * Handles a country-and-phone selection by showing loading, running the captcha request, feeding
 * its result into a follow-up call built from the repository, country code, profile id and phone
 * number, and subscribing through a view-model subscriber. The doFinally step hides loading
 * whether the chain completes, fails or is disposed. The same class also forwards error callbacks
 * to a function target. Each role casts the target, so the wrong role throws ClassCastException.
 */
package app.login

import app.error.SubscriberFactory
import com.torlanix.base.config.ConfigType
import com.torlanix.data.model.login.CountryProfile
import d4.ErrorCallback
import fe.CountrySelector
import z4.ErrorCode

/**
 * Shared callback: the target is a LoginPresenter when used as a country selection listener,
 * or an error handler function when used as an error callback.
 */
class CountryPhoneCallback(
    private val target: Any
) : CountrySelector.Listener, ErrorCallback {

    override fun onCountrySelected(countryProfile: CountryProfile, phoneNumber: String) {
        // Throws ClassCastException if this instance was built with an error-handler function.
        val owner = target as LoginPresenter

        owner.view.showLoading()
        owner.view.setConfigType(ConfigType.Torlanix)
        owner.view.resetState()

        val countryCode: String = countryProfile.countryCode
        val countryProfileId = countryProfile.id.toString()

        val checkObs = owner.repo.recaptchaClient.execute()
            .flatMap(
                ItemRendererMapper(
                    ItemRenderer(
                        owner.repo,
                        countryCode,
                        countryProfileId,
                        phoneNumber
                    )
                )
            )
            .doFinally(OwnerDisposeAction(owner))

        owner.addDisposable(
            checkObs.subscribeWith(
                SubscriberFactory.createSubscriber(
                    CouponStoreViewModel(owner, countryProfile, phoneNumber)
                )
            )
        )
    }

    /**
     * Unchecked cast: a presenter target throws ClassCastException here.
     */
    override fun onError(source: ErrorCode.ErrorSource?, message: String?, error: Throwable?) {
        (target as (ErrorCode.ErrorSource?, String?, Throwable?) -> Unit)(source, message, error)
    }
}
