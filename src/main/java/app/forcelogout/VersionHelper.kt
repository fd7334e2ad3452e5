/*
 * Splits a dotted version name into its integer parts and checks whether an index fits a list. A
 * malformed name is reported to ErrorReporter but still parsed. The instance fields are lateinit,
 * so reading one before it is assigned throws.
 */
package app.forcelogout

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.torlanix.AccountManager
import settings.AppSettings
import app.referee.link.ErrorReporter
import java.util.regex.Pattern

class VersionHelper {

    companion object {
        @VisibleForTesting
        @JvmStatic
        fun breakdown(versionName: String): ArrayList<Int> {
            // Anything but three dot-separated digit groups is only reported. Parsing still runs,
            // so "1.2a.3" is logged and, once non-digits are stripped, yields [1, 2, 3].
            if (!versionName.matches("\\d+\\.\\d+\\.\\d+".toRegex())) {
                ErrorReporter.getInstance().recordException(
                    Exception(
                        "[ForceLogoutHelper.breakdown()] wrong input version with \"$versionName\"",
                    ),
                )
            }
            val regex = """[^0-9]""".toRegex()
            val intList = Pattern.compile("\\.").split(versionName)
                .map { it.replace(regex, "") }
                .map { it.toInt() }
            return ArrayList(intList)
        }

        @JvmStatic
        fun isIndexInRange(idx: Int, list: ArrayList<*>): Boolean {
            // For a list of size 3, idx 2 gives true and idx 3 gives false.
            return list.size - 1 >= idx
        }
    }

    lateinit var context: Context
    lateinit var accountManager: AccountManager
    lateinit var hasIndex: AppSettings
    var listener: VersionListener? = null

    interface VersionListener
}
