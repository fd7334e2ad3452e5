package ticket

/** What a coupon ticket shows: its title, what it gives and until when. */
data class CouponTicketUiModel(
    val title: String,
    val description: String,
    val period: String,
)
