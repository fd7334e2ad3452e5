/*
 * Shows a centred error line with the attempt count and the retry limit while a passcode is
 * entered.
 */
package app.wallet.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garravio.sdk.wallet.PasscodeEnterErrorData

@Composable
fun PasscodeEnterError(colorArgb: Int, data: PasscodeEnterErrorData? = null) {
    // Nothing is drawn when there is no data or no retry limit.
    val retryLimit = data?.retryLimit ?: return
    // A missing count shows as 0. With 2 attempts and a limit of 5, the string is formatted with 2
    // and then 5.
    val error = data.attemptsCount ?: 0
    val text = stringResource(R.string.passcode_enter_error, error, retryLimit)
    Text(
        text = text, modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 40.dp)
            .padding(top = 40.dp),
        color = Color(colorArgb), fontSize = dpToSp(14.dp),
        textAlign = TextAlign.Center, lineHeight = dpToSp(21.dp)
    )
}
