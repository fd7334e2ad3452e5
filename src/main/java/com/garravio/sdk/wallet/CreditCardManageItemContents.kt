package com.garravio.sdk.wallet

import androidx.compose.runtime.Composable
import app.wallet.ui.CreditCard

/**
 * Draws one card of the card management list ([CreditCardManageItemContent] bound to [card]); called with named
 * arguments (the colour comes first so this differs from the class's constructor).
 */
@Composable
fun CreditCardManageItemContent(
    backgroundColor: Int,
    card: CreditCard,
    onClick: (CreditCard) -> Unit,
    onInstallmentClick: (CreditCard) -> Unit,
) = CreditCardManageItemContent(cardInfo = card, backgroundColor, onClick, onInstallmentClick)()
