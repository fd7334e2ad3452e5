/*
 * Runs one of three tasks on target, chosen by type. Types 0 and 1 call static helpers on
 * SettableSurface and ViewObserver, and any other value smoothly scrolls the section down to its
 * bottom view's lower edge.
 */
package androidx.camera.core.processing

import com.facebook.appevents.suggestedevents.ViewObserver
import views.ScrollableSection

/** Runnable shared by several tasks; [type] selects the task run on [target]. */
class ProcessingRunnable(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> SettableSurface.c(target as SettableSurface)
            1 -> ViewObserver.a(target as ViewObserver)
            else -> {
                val section = target as ScrollableSection
                section.scrollView.smoothScrollTo(0, section.bottomView.bottom)
            }
        }
    }
}
