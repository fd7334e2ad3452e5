/*
 * Encodes the QR text into an image on the Default dispatcher, then stores the text and image in
 * the offline part of the stored-value view state. If encoding fails, the stored text is empty and
 * a QR code error is raised. Loading is switched off after either encoding outcome.
 */
package app.wallet.ui

import androidx.compose.ui.graphics.asImageBitmap
import com.garravio.sdk.wallet.ErrorResult
import com.garravio.sdk.wallet.StoredValueViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun generateQrCodeCoroutine(storedValueViewModel: StoredValueViewModel, qrCodeText: String) {
    // The encoder's error callback clears this value, so an empty string below means encoding
    // failed.
    var adjustedText = qrCodeText
    val image = withContext(Dispatchers.Default) {
        val bitImage = QrCodeGenerator.encodeToBitmap(qrCodeText, CodeType.QR_CODE, onError = { adjustedText = "" })
        bitImage?.asImageBitmap()
    }
    val oldState = storedValueViewModel.state.value ?: storedValueViewModel.defaultState!!
    storedValueViewModel.state.value = oldState.copy(
        offlineState = oldState.offlineState?.copy(qrText = adjustedText, qrImage = image)
    )
    if (adjustedText.isEmpty()) {
        storedValueViewModel.errorResult.value = ErrorResult.QRCodeError
    }
    storedValueViewModel.isLoading.value = false
}
