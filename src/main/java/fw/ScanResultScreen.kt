package fw

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.scan.ScannedCode
import app.scan.view.ScanResultTopBar
import com.torlanix.R
import com.torlanix.data.model.scan.standard.ScanResultData

/** The standard scan result page: back goes back, close leaves the page. */
@Composable
fun ScanResultScreen(data: ScanResultData) {
    val activity = LocalContext.current as? ComponentActivity
    Column {
        ScanResultTopBar(
            onBack = { activity?.onBackPressedDispatcher?.onBackPressed() },
            onClose = { activity?.finish() },
        )
        Column(Modifier.padding(16.dp)) {
            Text(data.code)
            // Without a message from the page that opened it, the line tells what the code is.
            Text(data.message.ifEmpty { stringResource(if (ScannedCode.of(data.code) is ScannedCode.UrlString) R.string.scan_result_url else R.string.scan_result_barcode) })
        }
    }
}
