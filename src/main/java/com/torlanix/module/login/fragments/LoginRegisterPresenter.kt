/*
 * Validates the password length synchronously, then registers in a main-thread coroutine; loading
 * shows before the call and hides after it whatever happens, and then the view gets either the
 * token or the server's message.
 */
package com.torlanix.module.login.fragments

import api.coroutines.CoroutineApi
import app.error.ErrorHandler
import app.login.log
import com.torlanix.data.model.login.RegexNumbers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Registers the number as a new member with the password typed and the VIP fields filled in; the shop's token signs the member in. */
class LoginRegisterPresenter(private val view: LoginRegisterFragment, private val versionCode: Int) {
    val job = Job()
    /**
     * Launched view calls run on the UI thread; cancelling job cancels a registration in flight.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun register(
        countryCode: String,
        areaCode: Int,
        cellPhone: String,
        password: CharSequence,
        isPhoneVerified: Boolean,
        agreeNotificationByTorlaNix: Boolean,
        agreeNotificationByPartnerOfTorlaNix: Boolean?,
        agreeNotificationByPartnerOfTorlaNixBrand: Boolean?,
        agreeNotificationByPartnerOfTorlaNixPromotion: Boolean?,
        isEmailRequired: Boolean,
        passwordLengths: RegexNumbers,
    ) {
        // Both bounds are inclusive: with min 6 and max 12, a 12-character password goes on, while
        // a 5-character one shows the error and nothing is sent.
        if (password.length !in passwordLengths.min..passwordLengths.max) return view.showPasswordLengthError(passwordLengths)
        view.showLoading()
        scope.launch {
            val answer = try {
                CoroutineApi.apiService().registerCellPhoneMember(
                    countryCode, areaCode, cellPhone, password.toString(), isPhoneVerified, agreeNotificationByTorlaNix,
                    agreeNotificationByPartnerOfTorlaNix, agreeNotificationByPartnerOfTorlaNixBrand, agreeNotificationByPartnerOfTorlaNixPromotion, isEmailRequired,
                    view.vipFieldValues(),
                ).body()
            } catch (t: Exception) {
                ErrorHandler.log(t)
                null
            }
            view.hideLoading()
            val token = answer?.data
            // A success code with an empty token still shows the error; a call that threw arrives
            // here as null and shows the error with a null message.
            if (answer?.returnCode == "API0001" && !token.isNullOrEmpty()) view.onRegistered(token) else view.showError(answer?.message)
        }
    }
}
