package com.torlanix.brivanor.v3.cardmanager.forgetcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.coroutines.ApiException
import api.coroutines.ApiResponse
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.BindMemberCardSuspendFunction
import api.coroutines.ForgottenCard
import api.coroutines.ForgottenMembershipCardsFetcher
import app.error.ErrorHandler
import app.ui.forgetcard.BindForgottenMemberCardsResult
import app.ui.forgetcard.VerifyCodeRouteOptions
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.brivanor.v3.cardmanager.MemberCardApiService
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerRepository
import com.torlanix.data.model.brivanor.ForgottenMembershipCardsRequestBody
import com.torlanix.data.model.brivanor.MemberBindCardData
import com.torlanix.data.model.brivanor.MemberBindCardRequestBody
import e4.EventLiveData
import kotlinx.coroutines.launch

/**
 * Finding the cards registered to the member's phone: a code is sent to the phone, and once it is
 * checked the phone's cards that aren't the member's yet are listed and can be bound. Shared by the
 * forgotten-card page and its verify code page (activity scope).
 */
class ForgetMemberCardViewModel : ViewModel() {
    private val service get() = ApiServiceProvider.create(MemberCardApiService::class.java)
    var countryCode = ""
        private set
    var cellPhone = ""
        private set
    val verified = MutableLiveData(false)
    val cards = MutableLiveData<List<ForgottenCard>>()
    val codeSent = EventLiveData<Unit?>()
    val bindResult = EventLiveData<BindForgottenMemberCardsResult>()
    /** A call failed: the shop's message for it, null when the shop gave none. */
    val failed = EventLiveData<String?>()
    private val message = MutableLiveData<app.ui.forgetcard.ForgetCardMessage>()

    /** What the page is to tell the member about the cards picked. */
    fun messageLiveData(): MutableLiveData<app.ui.forgetcard.ForgetCardMessage> = message

    private fun launchCall(call: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                call()
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
                failed.setValue((e as? ApiException)?.message?.takeIf { it.isNotEmpty() })
            }
        }
    }

    fun sendCode(countryCode: String, cellPhone: String) = launchCall {
        ApiResponses.parse(service.sendVerifyCode(countryCode, cellPhone))
        this.countryCode = countryCode
        this.cellPhone = cellPhone
        codeSent.setValue(null)
    }

    /** What the code is checked for (VerifyCodeRouteOptions), as the verify code page's route gives it. */
    var verifyType = VerifyCodeRouteOptions.VERIFY_TYPE_FORGOTTEN_CARD

    /** Checks [code]; a wrong code, or a failed check, is told through failed. */
    suspend fun verifyCode(code: String) {
        try {
            ApiResponses.parse(service.checkVerifyCode(verifyType, cellPhone, code))
            verified.value = true
        } catch (e: Exception) {
            ErrorHandler.handleError(e)
            failed.setValue(null)
        }
    }

    /** Sends a new code to the same phone (the verify code page stays). */
    fun resendCode() = launchCall { ApiResponses.parse(service.sendVerifyCode(countryCode, cellPhone)) }

    /** Lists the phone's cards again, leaving out the ones the member has. */
    fun refresh() = launchCall {
        if (verified.value != true) return@launchCall
        val body = ForgottenMembershipCardsRequestBody(AppConfigHelper.getShopId(), countryCode, cellPhone)
        val found = when (val response = ForgottenMembershipCardsFetcher(body).fetch()) {
            is ApiResponse.Success -> response.data.CardList
            else -> throw IllegalStateException("forgotten cards: $response")
        }
        val own = MemberCardManagerRepository().getCards().map { it.cardCode }.toSet()
        cards.value = found.filter { it.CardCode !in own }
    }

    /** Binds each chosen card; one already the member's counts as bound. */
    fun bind(codes: List<String>) = launchCall {
        var success = 0
        codes.forEach { code ->
            val answer = try {
                BindMemberCardSuspendFunction(MemberBindCardRequestBody(AppConfigHelper.getShopId(), code))()
            } catch (e: Exception) {
                null
            }
            if (answer?.returnCode == MemberBindCardData.ReturnCode.API0001 || answer?.returnCode == MemberBindCardData.ReturnCode.API0002) success++
        }
        bindResult.setValue(BindForgottenMemberCardsResult(success, codes.size - success))
    }
}
