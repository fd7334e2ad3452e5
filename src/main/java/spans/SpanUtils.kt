package spans

import android.text.SpannableStringBuilder
import android.text.Spanned

/** Building styled text. */
object SpanUtils {
    /** Appends text to builder with span over it. */
    @JvmStatic
    fun append(builder: SpannableStringBuilder, text: CharSequence, span: Any): SpannableStringBuilder =
        builder.append(text, span, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    /** The parts one after another, each keeping its spans. */
    @JvmStatic
    fun join(vararg parts: CharSequence): CharSequence =
        parts.fold(SpannableStringBuilder()) { joined, part -> joined.append(part) }
}
