package date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** An expiry date as shown to the member, e.g. 2026/12/31. */
class ExpireDateFormatter(private val timeLong: Long) {
    override fun toString(): String = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Date(timeLong))
}
