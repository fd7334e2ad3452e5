package fw

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.scan.view.ScanResultTopBar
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
            Text(data.message)
        }
    }
}
