package com.garravio.sdk.wallet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The signed-in user's payment methods of the kinds given (all kinds for none), loaded from the
 * wallet server: name, balance for stored value, and which one is the default.
 */
@Composable
internal fun PaymentMethodsContent(viewModel: WalletActivityViewModel, title: String, payTypes: Set<String> = emptySet()) {
    LaunchedEffect(Unit) { viewModel.loadPaymentMethods() }
    val methods = viewModel.paymentMethods.observeAsState().value?.filter { payTypes.isEmpty() || it.payType in payTypes }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(title, Modifier.padding(bottom = 12.dp))
        methods?.forEach { method ->
            val balance = method.balance?.let { " $it" }.orEmpty()
            val default = if (method.isDefault) " ✓" else ""
            Text("${method.displayName ?: method.payType}$balance$default", Modifier.padding(vertical = 8.dp))
        }
    }
}
