/*
 * Draws a Compose PIN pad fed by a PinViewModel's LiveData: the pin's length for the dots, uiState
 * for locking the keys, and enterErrorData for the error line. Key presses go to the view model
 * through AppendDigitRef and RemoveLastReference, and the optional buttons call the callbacks in
 * PasscodeEntryState.
 */
package com.garravio.sdk.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wallet.ui.PasscodeEnterError
import app.wallet.ui.PasscodeEntryState
import app.wallet.ui.PinViewModel

/**
 * The PIN pad of a PinViewModel: the digits typed so far as dots, the refused attempts against the
 * retry limit, digit keys (AppendDigitRef), a back key (RemoveLastReference) and the entries
 * that are on (biometrics, a forgotten passcode).
 */
@Composable
internal fun PinPad(title: String, viewModel: PinViewModel, errorColor: Int, entry: PasscodeEntryState) {
    // Before the pin has a value, its length counts as 0.
    val length = viewModel.pin.observeAsState().value.orEmpty().length
    // While uiState is Loading, every key is disabled, so no digit can change the pin during a
    // check.
    val loading = viewModel.uiState.observeAsState().value == PinViewModel.UiState.Loading
    val appendDigit = AppendDigitRef(viewModel)
    val removeLast = RemoveLastReference(viewModel)
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title)
        // There are six indicators in all; with 4 digits typed, it shows ●●●●○○. The pin must stay
        // at six digits or fewer for the counts to hold.
        Text("●".repeat(length) + "○".repeat(6 - length), Modifier.padding(16.dp))
        PasscodeEnterError(errorColor, viewModel.enterErrorData.observeAsState().value)
        // A three-by-four grid. The blank key in the last row is always disabled, and ⌫ removes a
        // digit instead of adding one.
        listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "⌫")).forEach { row ->
            Row(horizontalArrangement = Arrangement.SpaceEvenly) {
                row.forEach { key ->
                    TextButton(enabled = key.isNotEmpty() && !loading, onClick = {
                        if (key == "⌫") removeLast() else appendDigit(key)
                    }) { Text(key) }
                }
            }
        }
        // The two optional entries show only when their flags in PasscodeEntryState are on.
        if (entry.hasBiometricsEntry) TextButton(onClick = entry.onBiometricsClick) { Text(stringResource(R.string.biometrics_unlock)) }
        if (entry.hasForgetEntry) TextButton(onClick = entry.onForgetClick) { Text(stringResource(R.string.passcode_forget_title)) }
    }
}
