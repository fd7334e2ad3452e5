/*
 * Holds the state of the coupon-transfer dialog in LiveData. load fetches the coupon's ticket and
 * country list and selects the first country. submit validates the typed number and moves a valid
 * one to a confirmation state. transferCoupon sends it with the selected country's code. Every
 * request result, including thrown exceptions, ends in phoneInputState, and isLoading brackets
 * both network calls.
 */
package com.torlanix.module.coupon.uiv2.transfer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.coroutines.ApiResponse
import api.coroutines.ApiServiceProvider
import api.coroutines.fromResponse
import com.torlanix.base.config.AppConfigHelper
import kotlinx.coroutines.launch
import phoneinput.CountryCodeItem
import phoneinput.PhoneInputState
import ticket.CouponTicketUiModel

/**
 * Giving the coupon [couponId] to another member by phone number: loads the coupon and the
 * countries, checks the typed number, and sends the transfer.
 */
class DalriLinViewModel(private val couponId: Long) : ViewModel() {
    /** The countries as loaded; [countryItems] is the same list with the user's choice marked. */
    val countries = MutableLiveData<List<CountryCodeItem>>()
    val countryItems = MutableLiveData<List<CountryCodeItem>>()
    val ticket = MutableLiveData<CouponTicketUiModel>()
    val isLoading = MutableLiveData(false)
    /**
     * Null means there is nothing to say about the input.
     */
    val phoneInputState = MutableLiveData<PhoneInputState?>()

    fun load() {
        // Set before launching, and cleared as soon as the call returns or throws.
        isLoading.value = true
        viewModelScope.launch {
            // runCatching turns any exception from the call into a failed result.
            val result = runCatching { fromResponse(ApiServiceProvider.webApiService().getCouponTransferInfo(AppConfigHelper.getShopId(), couponId)) }
            isLoading.value = false
            // On an exception the error is shown and nothing else is updated.
            val response = result.getOrElse {
                phoneInputState.value = PhoneInputState.PhoneInputErrorState(it.message.orEmpty())
                return@launch
            }
            when (response) {
                is ApiResponse.Success -> with(response.data) {
                    ticket.value = CouponTicketUiModel(Title, Description, EndDateTime)
                    // The first country starts selected; an empty list leaves none selected, and
                    // the country code sent is then empty.
                    val list = CountryList.mapIndexed { i, c ->
                        CountryCodeItem(c.Id, c.DisplayCountryCode, c.AliasCode, c.EnglishName, c.Name, c.CountryCode, i == 0)
                    }
                    // The same list goes to both fields.
                    countries.value = list
                    countryItems.value = list
                }
                is ApiResponse.Failure -> phoneInputState.value = PhoneInputState.PhoneInputFailureState(response.message.orEmpty())
                is ApiResponse.HttpError -> phoneInputState.value = PhoneInputState.PhoneInputErrorState(response.message)
            }
        }
    }

    /** A new keystroke clears what was said about the previous input. */
    fun onPhoneInputChanged(input: String) {
        // Writes only when something is shown, so observers are not sent null again on every
        // keystroke.
        if (phoneInputState.value != null) phoneInputState.value = null
    }

    /** Checks [input]; a well-formed number is handed on for the user to confirm. */
    fun submit(input: String) {
        // Only outer spaces are dropped: "0912 345678" keeps its inner space and fails the
        // pattern.
        val number = input.trim()
        // For a valid number the selected country's code goes along, or an empty code if none is
        // selected.
        phoneInputState.value = when {
            number.isEmpty() -> PhoneInputState.EmptyInputState
            // The whole string must be 6 to 15 digits: "12345" fails, "0912345678" passes.
            !PHONE_NUMBER.matches(number) -> PhoneInputState.FormatErrorState
            else -> PhoneInputState.PhoneNumberInputState(countryItems.value?.firstOrNull { it.isSelected }?.countryCode.orEmpty(), number)
        }
    }

    /** Sends the coupon to [phoneNumber] in the selected country. */
    fun transferCoupon(phoneNumber: String) {
        // Read when the transfer starts, so a later change of country does not affect this
        // request.
        val countryCode = countryItems.value?.firstOrNull { it.isSelected }?.countryCode.orEmpty()
        isLoading.value = true
        viewModelScope.launch {
            val result = runCatching {
                fromResponse(ApiServiceProvider.webApiService().transferCoupon(AppConfigHelper.getShopId(), couponId, countryCode, phoneNumber))
            }
            isLoading.value = false
            // Every outcome becomes an input state. Only a Failure carrying the rejected return
            // code becomes the rejected state.
            phoneInputState.value = result.fold(
                onSuccess = { response ->
                    when (response) {
                        is ApiResponse.Success -> PhoneInputState.PhoneInputSuccessState
                        is ApiResponse.Failure ->
                            if (response.returnCode == RETURN_CODE_REJECTED) PhoneInputState.PhoneInputRejectedState(response.message.orEmpty())
                            else PhoneInputState.PhoneInputFailureState(response.message.orEmpty())
                        is ApiResponse.HttpError -> PhoneInputState.PhoneInputErrorState(response.message)
                    }
                },
                onFailure = { PhoneInputState.PhoneInputErrorState(it.message.orEmpty()) },
            )
        }
    }

    /**
     * Ignores the requested class and always builds a DalriLinViewModel for the given coupon.
     */
    class Factory(private val couponId: Long) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DalriLinViewModel(couponId) as T
    }

    companion object {
        /** The shop's answer when the number can't receive the coupon. */
        const val RETURN_CODE_REJECTED = "API3001"
        private val PHONE_NUMBER = Regex("\\d{6,15}")
    }
}
