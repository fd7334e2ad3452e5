package api.coroutines

/** A coupon that its holder may give away, with the countries whose numbers it can go to. */
data class CouponTransferInfo(
    val CouponId: Long,
    val Title: String,
    val Description: String,
    val EndDateTime: String,
    val CountryList: List<TransferCountry>,
)

data class TransferCountry(
    val Id: Int,
    val CountryCode: String,
    val DisplayCountryCode: String,
    val AliasCode: String,
    val EnglishName: String,
    val Name: String,
)

/** A store at which a coupon can be taken. */
data class CouponStore(
    val StoreId: Int,
    val StoreName: String,
)
