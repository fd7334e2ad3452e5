package loyaltypoint

import com.torlanix.data.model.gson.TorlanixDate
import java.util.Calendar
import java.util.TimeZone

/** Points that never expire carry an expiry date in the year 9999 or later. */
object ExpireDateUtil {
    @JvmStatic
    fun isPermanent(date: TorlanixDate): Boolean =
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = date.timeLong }.get(Calendar.YEAR) >= 9999
}
