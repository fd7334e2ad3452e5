package wallet.ui

import java.math.BigDecimal

/** What the host's pickers hand back to the wallet: coins to exchange, or a coupon. */
sealed interface Exchange {
    data class Coin(val amount: BigDecimal?) : Exchange

    data class Coupon(val code: String?) : Exchange
}
