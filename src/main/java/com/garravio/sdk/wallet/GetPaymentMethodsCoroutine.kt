/*
 * Loads the user's transaction payment methods for one pay type and writes them into the view
 * model's state. handleResult routes the callWallet result: the error callbacks set a fatal system
 * error, and the unknown-response callback only clears loading. The data callback clears loading,
 * keeps the methods that match the pay type and builds stored-value or credit-card entries with a
 * current index. It then stores a copy of the current state and calls onPaymentMethodsLoaded.
 */
package com.garravio.sdk.wallet

import com.garravio.sdk.wallet.data.paytype.PayType
import app.wallet.ui.CreditCardCode2
import walletcore.StoredValue
import walletcore.WalletRepo

suspend fun getPaymentMethods(viewModel: PayOfflineViewModel, payType: PayType, selectedIndex: Int?) {
	val result = viewModel.repo.callWallet(
		viewModel.accessToken,
		viewModel.user.id,
		payType.name,
		targetType = "transaction"
	)
	val onUnknownResponse = {
		viewModel.isLoading.setValue(false)
	}
	viewModel.handleResult(result, { error ->
		viewModel.systemError.setValue(ErrorState.SystemFatalError)
	}, { error ->
		viewModel.systemError.setValue(ErrorState.SystemFatalError)
	}, {}, onUnknownResponse, { data ->
		viewModel.isLoading.setValue(false)
		// Falls back to initialState when stateView holds nothing; the !! throws if both are null.
		val currentState = (viewModel.stateView.getValue() ?: viewModel.initialState)!!
		when (payType) {
			PayType.StoredValue -> {
				val storedValueList = ArrayList<StoredValue>()
				for (paymentMethod in data.paymentMethods) {
					var storedValue: StoredValue? = null
					if (PayType.parse(paymentMethod.payType) == PayType.StoredValue) {
						val storedValueInfo = paymentMethod.data as? StoredValueInfo
						val name = storedValueInfo?.name ?: ""
						val description = storedValueInfo?.description ?: ""
						val balance = storedValueInfo?.balance ?: 0
						// Data that is missing or is not a StoredValueInfo still yields an entry,
						// with empty text, a zero balance and a type parsed from null.
						val storedValueType = StoredValueType.parse(storedValueInfo?.storedValueType)
						storedValue = StoredValue(
							paymentMethod.id,
							name,
							description,
							paymentMethod.isDefault,
							balance,
							storedValueType
						)
					}
					if (storedValue != null) storedValueList.add(storedValue)
				}
				// Keep the requested selection only while it points into the list
				val index = if (selectedIndex == null || selectedIndex !in storedValueList.indices) {
					// Example: a selectedIndex of 3 with two entries is out of range, so the first
					// default entry is chosen instead.
					WalletUtils.indexOfFirst(storedValueList) { item -> item.isDefault }
				} else {
					selectedIndex
				}
				val storedValueState = currentState.storedValue
				viewModel.state.setValue(
					currentState.copy(
						payType = payType,
						storedValue = storedValueState?.copy(cards = storedValueList, currentCardIndex = index)
					)
				)
			}
			PayType.CreditCard -> {
				val creditCardList = ArrayList<CreditCardCode2>()
				for (paymentMethod in data.paymentMethods) {
					var creditCard: CreditCardCode2? = null
					if (PayType.parse(paymentMethod.payType) == PayType.CreditCard) {
						val payTypeData = paymentMethod.data as? PayTypeData
						if (payTypeData != null) {
							// Example: "1234" pads to "****1234" and becomes "**** 1234"; numbers
							// of eight or more characters are only grouped in fours.
							val maskedNumber = payTypeData.cardNumber.padStart(8, '*').chunked(4).joinToString(" ")
							val cardType = CardBrand.fromValue(payTypeData.cardBrand)
							creditCard = CreditCardCode2(
								paymentMethod.id,
								cardType,
								payTypeData.displayName,
								paymentMethod.isDefault,
								maskedNumber,
								paymentMethod.hasInstalmentEntry,
								paymentMethod.isExpired
							)
						}
					}
					if (creditCard != null) creditCardList.add(creditCard)
				}
				// Credit cards ignore selectedIndex and always start at the first default card.
				val index = WalletUtils.indexOfFirst(creditCardList) { cardCode -> cardCode.isDefault }
				val creditCardState = currentState.creditCard
				viewModel.state.setValue(
					currentState.copy(
						payType = payType,
						creditCard = creditCardState?.copy(cards = creditCardList, currentCardIndex = index)
					)
				)
			}
			else -> {
			}
		}
		// Runs after every handled data response, including pay types that changed no state.
		viewModel.onPaymentMethodsLoaded()
	})
}
