package phoneinput

/** A country that a phone number can be given in, as the country picker lists it. */
data class CountryCodeItem(
    val id: Int,
    val displayCountryCode: String,
    val aliasCode: String,
    val englishName: String,
    val name: String,
    val countryCode: String,
    val isSelected: Boolean,
)
