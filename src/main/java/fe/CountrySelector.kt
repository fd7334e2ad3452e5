package fe

import android.app.AlertDialog
import android.content.Context
import api.coroutines.ApiResponses
import api.coroutines.CoroutineApi
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.login.CountryProfile
import d4.ErrorCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import z4.ErrorCode

/**
 * Lets the member choose the country of the phone number: the shop's countries are loaded and
 * listed; the one picked goes to [listener] with the number entered so far. A failed load goes to
 * [errorCallback].
 */
class CountrySelector(
    private val context: Context,
    private val scope: CoroutineScope,
    private val listener: Listener,
    private val errorCallback: ErrorCallback,
) {
    interface Listener {
        fun onCountrySelected(countryProfile: CountryProfile, phoneNumber: String)
    }

    fun show(phoneNumber: String) {
        scope.launch {
            val countries = try {
                ApiResponses.parse(CoroutineApi.apiService().getCountryProfileList(AppConfigHelper.getShopId()))
            } catch (t: Throwable) {
                if (t is CancellationException) throw t
                errorCallback.onError(ErrorCode.ErrorSource.ApiServer, t.message, t)
                return@launch
            }
            AlertDialog.Builder(context)
                .setItems(countries.map { "+${it.countryCode} ${it.name}" }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    listener.onCountrySelected(countries[which], phoneNumber)
                }
                .show()
        }
    }
}
