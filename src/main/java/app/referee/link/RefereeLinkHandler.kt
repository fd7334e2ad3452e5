/*
 * Turns an incoming URL into referral state. handleLink classifies the link by the value after
 * Action= or, failing that, fr=, and stores settings for that type. An fr link stores a referral
 * code, and a scan-code link stores location, employee and click time. A binding link stores the
 * same settings and also enqueues unique background work carrying them plus a shop id and a stored
 * GUID.
 */
package app.referee.link

import android.content.Context
import android.net.Uri
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.torlanix.base.work.RefereeWorker
import preferences.SharedPrefsHelper
import referee.RefereeClickSettings
import referee.RefereeWorkSettings
import referee.ReferralCodeSettings
import worker.WorkConstraintsHolder
import java.util.regex.Pattern

class RefereeLinkHandler(val context: Context) {
    enum class LinkType(val value: String) {
        BIND_REFEREE("ReferrerBindingLink"),
        EMPLOYEE_REFERRAL_CODE("ScanCode"),
        LINE_FR("lineshopping"),
        NONE("None")
    }

    fun handleLink(url: String?) {
        if (url == null) return
        val linkType = when {
            actionPattern.matches(url) -> url.parseLinkType("(?<=(?i)Action=)(\\w+)")
            frPattern.matches(url) -> url.parseLinkType("(?<=(?i)fr=)(\\w+)")
            else -> LinkType.NONE
        }

        when (linkType) {
            // Unrecognized values and URLs without either key leave all settings untouched.
            LinkType.NONE -> {}
            LinkType.LINE_FR -> {
                ReferralCodeSettings(context).apply {
                    // A missing fr2 stores an empty code, replacing any earlier one.
                    referralCode = Uri.parse(url).getQueryParameter("fr2").orEmpty()
                }
            }
            LinkType.EMPLOYEE_REFERRAL_CODE -> {
                RefereeClickSettings(context).apply {
                    // Missing or non-numeric ids become -1, and the click time is the current
                    // wall-clock millis.
                    listOf("LocationId", "EmployeeId").map { key ->
                        key to parseIntParam(key, url)
                    }.plus("RefereeClickTime" to System.currentTimeMillis()).forEach { (key, value) ->
                        when (key) {
                            "LocationId" -> locationId = value as? Int ?: -1
                            "EmployeeId" -> employeeId = value as? Int ?: -1
                            "RefereeClickTime" -> refereeClickTime = value as? Long ?: 0L
                        }
                    }
                    enabled = true
                }
            }
            LinkType.BIND_REFEREE -> {
                // workMap collects five values for the worker input. Only location, employee and
                // click time reach the settings; ShopId and GUID go only to the worker.
                val workMap = mutableMapOf<String, Any?>()
                RefereeWorkSettings(context).apply {
                    listOf("ShopId", "LocationId", "EmployeeId").map { key ->
                        key to parseIntParam(key, url)
                    }.toMap(workMap).apply {
                        this["RefereeClickTime"] = System.currentTimeMillis()
                        // An absent GUID preference becomes an empty string.
                        SharedPrefsHelper(context).sharedPreferences.getString("com.torlanix.app.guid", "").let { guid ->
                            this["GUID_Key"] = guid ?: ""
                        }
                    }.forEach { (key, value) ->
                        when (key) {
                            "LocationId" -> locationId = value as? Int ?: -1
                            "EmployeeId" -> employeeId = value as? Int ?: -1
                            "RefereeClickTime" -> refereeClickTime = value as? Long ?: 0L
                        }
                    }
                    enabled = true
                }
                WorkConstraintsHolder(context).let {
                    // The worker receives workMap as its input Data and runs only once the
                    // holder's constraints are met.
                    WorkManager.getInstance(context).enqueueUniqueWork(
                        "referee_work",
                        ExistingWorkPolicy.REPLACE, // 若已有則取消並改用新的
                        OneTimeWorkRequest.Builder(RefereeWorker::class.java)
                            .setInputData(Data.Builder().putAll(workMap).build())
                            .setConstraints(it.constraints)
                            .build()
                    )
                }
            }
        }
    }

    /** 從 URL 抓取指定參數的整數值，找不到則回傳 -1 */
    fun parseIntParam(
        key: String,
        path: String,
    ): Int = Pattern.compile("(?<=(?i)$key=)(\\d+)")
        .matcher(path).run {
            // Only the first match counts. Digits beyond Int range, such as 9999999999, yield -1.
            if (find()) (group(1) ?: "0").toIntOrNull() ?: -1 else -1
        }

    /**
     * Returns the LinkType whose value equals the first capture exactly. The key is
     * case-insensitive but the value is not, so Action=scancode gives NONE.
     */
    fun String.parseLinkType(regexString: String): LinkType {
        return Pattern.compile(regexString).matcher(this).run {
            if (find()) {
                LinkType.entries.firstOrNull { it.value == group(1) } ?: LinkType.NONE
            } else LinkType.NONE
        }
    }

    companion object {
        /**
         * matches must cover the whole string. These patterns only gate handleLink, and
         * parseLinkType's lookbehind then extracts the value.
         */
        val actionPattern = Regex(".*\\?(.*|)(?i)Action=(.*|)")
        val frPattern = Regex(".*\\?(.*|)(?i)fr=(.*|)")
    }
}
