package loyalty

/** One block of the member zone's loyalty info: a title, a value (with an optional suffix) and where a tap goes. */
data class LoyaltyInfo(
    val title: String,
    val leftText: String,
    val rightText: String? = null,
    val onClick: () -> Unit,
)
