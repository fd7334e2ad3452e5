/*
 * Rebuilds the view model's country item list so that only the chosen country is marked as
 * selected.
 */
package dalrilin

import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import phoneinput.CountryCodeItem

internal class CountrySelectionHandler(
    private val fragment: DalriLinFragment
) : (@ParameterName(name = "selected") CountryCodeItem) -> Unit {

    override fun invoke(selected: CountryCodeItem) {
        with(fragment.viewModel) {
            // Each country is copied with the final constructor argument true only where its id
            // equals the chosen id (ids 1, 2, 3 with 2 chosen give false, true, false); a null
            // countries value yields an empty list.
            countryItems.value = countries.value
                ?.map {
                    CountryCodeItem(
                        it.id, it.displayCountryCode,
                        it.aliasCode, it.englishName,
                        it.name, it.countryCode,
                        it.id == selected.id
                    )
                }
                ?: emptyList()
        }
    }
}
