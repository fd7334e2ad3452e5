package app.trace.record

import android.app.Activity
import advertising.AnalyticsHolder
import app.trace.data.TraceItem

/** Records that the favourites list was shown, with its sale page ids; a list that did not load as such. */
class TraceListRecorder(private val activity: Activity?) {
    fun record(items: List<TraceItem>?) {
        AnalyticsHolder.getInstance().trackEvent(
            "trace_list",
            items?.joinToString(",") { it.salePageId.toString() } ?: "not loaded",
            activity?.javaClass?.simpleName,
        )
    }
}
