package com.google.crypto.tink

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import logging.LogEntry
import logging.LogLevel

/**
 * The web cart's log formatter (the obfuscator placed it here, [variant] naming the merged
 * function): [a] writes one log entry as the debug overlay shows it, coloured by its kind.
 */
class e_2(@JvmField val variant: Int) : (LogEntry) -> CharSequence {
    override fun invoke(log: LogEntry): CharSequence = a(log)

    companion object {
        @JvmStatic
        fun a(log: LogEntry): CharSequence = when (log) {
            is LogEntry.Request -> colored("WebRequest: ${log.url}", Color.BLUE)
            is LogEntry.Response -> colored("WebResponse: ${log.url}", Color.parseColor("#609669"))
            is LogEntry.Message -> colored(
                "${log.level}: ${log.text}",
                when (log.level) {
                    LogLevel.ERROR -> Color.RED
                    LogLevel.WARN -> Color.parseColor("#ffc125")
                    else -> Color.parseColor("#bf3eff")
                },
            )
            is LogEntry.Count -> colored("Send ${log.count} logs to Agatha", Color.parseColor("#ffbae8"))
            LogEntry.Clear -> "Clear"
        }

        private fun colored(text: String, color: Int): CharSequence =
            SpannableStringBuilder().append(text, ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
