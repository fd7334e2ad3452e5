package com.torlanix.module.coupon.uiv2.take

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.coroutines.ApiResponse
import api.coroutines.ApiServiceProvider
import api.coroutines.fromResponse
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.module.coupon.uiv2.take.compose.CouponStoreInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Choosing the store at which the coupon [couponId] is taken: the stores (filtered by a keyword),
 * the user's single choice, and taking the coupon there.
 */
class CouponStoreViewModel(val couponId: Long) : ViewModel() {
    /** All stores, with the ticked one marked. */
    var storeInfos: List<CouponStoreInfo> = emptyList()
    var keyword: String = ""

    /** The stores the keyword lets through, as shown. */
    val shownStores = MutableStateFlow<List<CouponStoreInfo>>(emptyList())

    /** Whether a store is ticked (the submit button is enabled). */
    val checkedState = MutableStateFlow(false)
    val checkState = MutableStateFlow<CouponStoreUiState>(CouponStoreUiState.IdleState)
    val uiState: StateFlow<CouponStoreUiState> get() = checkState

    fun load() {
        viewModelScope.launch {
            when (val response = call { ApiServiceProvider.webApiService().getCouponStores(AppConfigHelper.getShopId(), couponId) }) {
                is ApiResponse.Success -> {
                    storeInfos = response.data.map { CouponStoreInfo(it.StoreId, it.StoreName, false) }
                    checkedState.value = false
                    applyFilter(keyword)
                }
                is ApiResponse.Failure -> checkState.value = CouponStoreUiState.ErrorState(response.message.orEmpty())
                is ApiResponse.HttpError -> checkState.value = CouponStoreUiState.ErrorState(response.message)
            }
        }
    }

    /** Shows the stores whose name contains [filter] (any case); an empty one shows all. */
    fun applyFilter(filter: String) {
        shownStores.value = storeInfos.filter { it.storeName.contains(filter.trim(), ignoreCase = true) }
    }

    /** Takes the coupon at the ticked store. */
    fun takeCoupon() {
        val store = storeInfos.firstOrNull { it.checked } ?: return
        viewModelScope.launch {
            checkState.value = when (val response = call { ApiServiceProvider.webApiService().takeCoupon(AppConfigHelper.getShopId(), couponId, store.id) }) {
                is ApiResponse.Success -> CouponStoreUiState.SuccessDialogState(response.data, couponId)
                is ApiResponse.Failure -> CouponStoreUiState.ShowDialogState(response.message.orEmpty())
                is ApiResponse.HttpError -> CouponStoreUiState.ErrorState(response.message)
            }
        }
    }

    /** The taken coupon is to be used now: the page closes with the coupon id as its result. */
    val usedCouponId = MutableStateFlow<Long?>(null)

    fun useCoupon(couponId: Long) {
        usedCouponId.value = couponId
    }

    private suspend fun <T> call(request: suspend () -> retrofit2.Response<out api.coroutines.ApiEnvelope<T>>): ApiResponse<T> =
        try {
            fromResponse(request())
        } catch (e: java.io.IOException) {
            ApiResponse.HttpError(-1, e.message.orEmpty())
        }
}
