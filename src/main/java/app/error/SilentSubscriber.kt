/*
 * Forwards items to its action; errors are only logged to Logcat under a fixed tag.
 */
package app.error

import android.util.Log

class SilentSubscriber(
        val action: (Any?) -> Unit
) : BaseSubscriber<Any>() {
    override fun onError(e: Throwable?) {
        Log.e("SilentSubscriber", e.toString(), e)
    }

    override fun onNext(t: Any?) {
        action.invoke(t)
    }
}
