package dateformat

import com.torlanix.data.model.gson.TorlanixDate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A date as shown to the member, e.g. 2026/12/31, with the time of day when showTime is set. */
class ExpireDateFormatter(private val date: TorlanixDate) {
    var showTime = false

    override fun toString(): String =
        SimpleDateFormat(if (showTime) "yyyy/MM/dd HH:mm" else "yyyy/MM/dd", Locale.getDefault()).format(Date(date.timeLong))
}
