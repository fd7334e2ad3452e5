/*
 * Toasts the brand page's Error state: its message, or the load-error string when that message is
 * empty.
 */
package brandeffect

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import app.productbrand.ui.ProductBrandUiState

/** Shows the brand page's load error, once for each new error. */
@Composable
fun BrandSalePageStateEffect(uiState: State<ProductBrandUiState>) {
    val context = LocalContext.current
    val state = uiState.value
    // Keyed on the state value, so recomposing with an equal state does not toast again.
    LaunchedEffect(state) {
        if (state is ProductBrandUiState.Error) {
            Toast.makeText(context, state.error.ifEmpty { context.getString(app.main.R.string.brand_page_load_error) }, Toast.LENGTH_SHORT).show()
        }
    }
}
