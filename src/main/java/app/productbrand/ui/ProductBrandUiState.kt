/*
 * Models the page as loading, idle, or failed with an error message.
 */
package app.productbrand.ui

sealed class ProductBrandUiState {
    object Loading : ProductBrandUiState()
    object Idle : ProductBrandUiState()
    class Error(val error: String) : ProductBrandUiState()
}
