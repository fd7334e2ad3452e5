/*
 * Combines two unrelated roles in one class. As a primitive construction function it turns a key
 * into a primitive, and variant picks the construction path. As an activity result callback it
 * accepts results and ignores them. Its companion turns a LogMessage into display text, giving
 * each message kind a fixed prefix and a foreground color for each piece, and it falls back to the
 * message's plain string for kinds it does not list.
 */
package com.google.crypto.tink

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.crypto.tink.hybrid.internal.LegacyFullHybridDecrypt
import com.google.crypto.tink.internal.LegacyProtoKey
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.prf.AesCmacPrfKey
import java.security.GeneralSecurityException
import spannable.appendWithSpans
import weblog.LogLevel
import weblog.LogMessage

class PrimitiveConstructorAdapter(@JvmField val variant: Int) :
    PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any>, ActivityResultCallback<ActivityResult> {
    /**
     * Variant 0 expects an AesCmacPrfKey and passes it to ConfigurationV0.f, and any other variant
     * expects a LegacyProtoKey for LegacyFullHybridDecrypt.create. A key of the wrong class fails
     * its cast with ClassCastException, not GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: Key): Any {
        return when(variant){
            0 -> ConfigurationV0.f(key as AesCmacPrfKey)
            else -> LegacyFullHybridDecrypt.create(key as LegacyProtoKey)
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // The result is not used
    }

    companion object {
        /**
         * Each listed branch returns a fresh SpannableStringBuilder built by appending pieces in
         * order, and each appendWithSpans call carries its own ForegroundColorSpan, so every piece
         * keeps the color it was appended with.
         */
        @JvmStatic
        fun formatLog(log: LogMessage): CharSequence {
            return when(log){
                is LogMessage.ReceiveTitle -> {
                    SpannableStringBuilder().apply {
                        appendWithSpans("onReceiveTitle: ", ForegroundColorSpan(Color.parseColor("#ffa700")))
                        appendWithSpans(log.text, ForegroundColorSpan(Color.parseColor("#609669")))
                    }
                }
                is LogMessage.WebRequest -> {
                    SpannableStringBuilder().apply {
                        appendWithSpans("WebRequest: ", ForegroundColorSpan(Color.BLUE))
                        // The auth marker sits between the prefix and the text, and its trailing
                        // space keeps it apart from log.text, so the output reads "WebRequest:
                        // NoAuth " followed by the text.
                        if (log.hasAuth) {
                            appendWithSpans("HasAuth ", ForegroundColorSpan(Color.BLUE))
                        } else {
                            appendWithSpans("NoAuth ", ForegroundColorSpan(Color.RED))
                        }
                        appendWithSpans(log.text, ForegroundColorSpan(Color.BLUE))
                    }
                }
                is LogMessage.WebRequestError -> {
                    SpannableStringBuilder().apply {
                        appendWithSpans("WebRequestError: ", ForegroundColorSpan(Color.RED))
                        // The URL gets a trailing space here so the auth marker that follows does
                        // not run into it.
                        appendWithSpans("${log.url} ", ForegroundColorSpan(Color.RED))
                        if (log.hasAuth) {
                            appendWithSpans("HasAuth ", ForegroundColorSpan(Color.BLUE))
                        } else {
                            appendWithSpans("NoAuth ", ForegroundColorSpan(Color.RED))
                        }
                        appendWithSpans(log.text, ForegroundColorSpan(Color.BLUE))
                    }
                }
                is LogMessage.LoadUrl -> {
                    SpannableStringBuilder().apply {
                        val color = Color.parseColor("#ffa700")
                        appendWithSpans("LoadUrl: ", ForegroundColorSpan(color))
                        // Unlike the other auth markers, HasAuth here takes the same color as the
                        // LoadUrl prefix and text, while NoAuth stays red.
                        if (log.hasAuth) {
                            appendWithSpans("HasAuth ", ForegroundColorSpan(color))
                        } else {
                            appendWithSpans("NoAuth ", ForegroundColorSpan(Color.RED))
                        }
                        // The intercepted tag appears only for intercepted loads and sits between
                        // the auth marker and the text.
                        if (log.isIntercepted) {
                            appendWithSpans("(isIntercepted) ", ForegroundColorSpan(Color.parseColor("#609669")))
                        }
                        appendWithSpans(log.text, ForegroundColorSpan(color))
                    }
                }
                is LogMessage.JsiCall -> {
                    // The prefix, method name and arguments are joined into one string first, so
                    // the whole line carries a single color span, with the arguments in their
                    // string form.
                    val text = "JsiCall: " + log.method.name + " " + log.args
                    SpannableStringBuilder().apply {
                        appendWithSpans(
                            text,
                            ForegroundColorSpan(Color.parseColor("#1cd649"))
                        )
                    }
                }
                is LogMessage.JsTaskCall -> {
                    val text = "JsTaskCall: " + log.text
                    SpannableStringBuilder().apply {
                        appendWithSpans(
                            text,
                            ForegroundColorSpan(Color.parseColor("#1cd649"))
                        )
                    }
                }
                is LogMessage.ConsoleLog -> {
                    SpannableStringBuilder().apply {
                        val tagColor = Color.parseColor("#bf3eff")
                        // ERROR and WARNING get their own colors, and every other level reuses the
                        // tag color, so only those two stand out.
                        val levelColor = when (log.level) {
                            LogLevel.ERROR -> Color.RED
                            LogLevel.WARNING -> Color.parseColor("#ffc125")
                            else -> tagColor
                        }
                        appendWithSpans("ConsoleLog ", ForegroundColorSpan(tagColor))
                        val priorityString = log.level.simpleName
                        appendWithSpans(
                            "$priorityString L${log.line}: ${log.message}",
                            ForegroundColorSpan(levelColor)
                        )
                    }
                }
                is LogMessage.WebError -> {
                    SpannableStringBuilder().apply {
                        appendWithSpans("WebError: ", ForegroundColorSpan(Color.RED))
                        appendWithSpans("${log.url} ", ForegroundColorSpan(Color.RED))
                        if (log.hasAuth) {
                            appendWithSpans("HasAuth ", ForegroundColorSpan(Color.BLUE))
                        } else {
                            appendWithSpans("NoAuth ", ForegroundColorSpan(Color.RED))
                        }
                        appendWithSpans(log.text, ForegroundColorSpan(Color.RED))
                        // The reason goes on its own line with a leading space, after the text, so
                        // the whole WebError entry is red apart from a HasAuth marker.
                        appendWithSpans("\n reason: " + log.reason, ForegroundColorSpan(Color.RED))
                    }
                }
                is LogMessage.AgathaSend -> {
                    SpannableStringBuilder().apply {
                        val color = Color.parseColor("#ffbae8")
                        appendWithSpans("Send ${log.text} logs to Agatha ", ForegroundColorSpan(color))
                    }
                }
                else -> log.toString()
            }
        }
    }
}
