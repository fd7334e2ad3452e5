/*
 * Passes a received country code list to the fragment's phone input view, with selection and
 * input-change handlers bound to the same fragment.
 */
package dalrilin

import com.torlanix.module.coupon.uiv2.transfer.DalriLinFragment
import phoneinput.CountryCodeItem

internal class CountryListHandler(
    private val fragment: DalriLinFragment
) : (@ParameterName(name = "countryCodes") List<CountryCodeItem>?) -> Unit {

    override fun invoke(countryCodes: List<CountryCodeItem>?) {
        // A null list throws NullPointerException at the non-null assertion.
        fragment.phoneInputView.setCountryList(
            countryCodes!!,
            CountrySelectionHandler(fragment),
            PhoneInputChangeHandler(fragment)
        )
    }
}
