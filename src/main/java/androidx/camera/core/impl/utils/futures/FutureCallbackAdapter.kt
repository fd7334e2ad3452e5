/*
 * Adapts one target object to four single-method callback interfaces by casting target to the type
 * each callback works on, so only callbacks matching the constructed target can run without a
 * ClassCastException. Dismissing the dropdown passes null to the list view model's
 * updateSelection. The other three callbacks pass their arguments unchanged to static helpers on
 * the target's class.
 */
package androidx.camera.core.impl.utils.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.common.util.concurrent.ListenableFuture
import com.torlanix.ixrorix.IxroRixListFragment
import com.torlanix.ixrorix.order.DropdownLayout
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util

/**
 * Shared implementation of several single-method callbacks; [target] is cast to the type
 * each callback works on.
 */
class FutureCallbackAdapter(@JvmField val target: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>,
    CacheWriter.ProgressListener,
    DropdownLayout.OnDismissListener,
    EventListener.Factory {

    override fun onDismiss() {
        // target must be a IxroRixListFragment.
        val fragment = target as IxroRixListFragment
        fragment.listViewModel().updateSelection(null)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return Futures.a(target as ListenableFuture<*>, completer)
    }

    /**
     * Each OkHttp Call receives whatever listener the helper builds from the stored EventListener
     * and that call.
     */
    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        ProgressiveDownloader.a(target as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }
}
