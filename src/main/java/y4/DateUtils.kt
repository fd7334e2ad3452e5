package y4

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** Times as the shop's API writes them, "yyyy/MM/dd HH:mm:ss" or ISO "yyyy-MM-dd'T'HH:mm:ss". */
object DateUtils {
    private val patterns = listOf("yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss")

    /** Milliseconds since the epoch; 0 when [time] is in neither form. */
    @JvmStatic
    fun parseTime(time: String): Long {
        patterns.forEach { pattern ->
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(time)!!.time
            } catch (e: ParseException) {
                // try the next form
            }
        }
        return 0L
    }

    /** Whether two times fall on the same second. */
    @JvmStatic
    fun isSame(time1: Long, time2: Long): Boolean = time1 / 1000 == time2 / 1000
}
