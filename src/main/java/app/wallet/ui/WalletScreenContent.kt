/*
 * Composable wrapper that forwards the stored-value data, both selection handlers, the error
 * handler and the modifier unchanged to StoredValueSection.
 */
package app.wallet.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garravio.sdk.wallet.StoredValueSection

@Composable
private fun WalletScreenContent(
    state: StoredValueCardsData,
    onSelect: (Int) -> Unit,
    onDetailSelect: (CardListItem) -> Unit,
    onError: (String?) -> Unit,
    modifier: Modifier
) {

    StoredValueSection(
        state,
        onSelect,
        onDetailSelect,
        onError,
        modifier
    )
}
