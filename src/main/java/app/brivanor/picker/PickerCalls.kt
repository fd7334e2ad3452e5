package app.brivanor.picker

import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import s0.f_2

/** Hands a call's answer body to [emitter], then completes; a failed or refused call is its error. */
class b_2(private val emitter: ObservableEmitter<Any>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        emitter.tryOnError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) {
                emitter.tryOnError(IOException("HTTP ${it.code}"))
                return
            }
            emitter.onNext(it.body?.string().orEmpty())
            emitter.onComplete()
        }
    }
}

/** Disposing cancels the call. */
class c_2(private val call: f_2) : Disposable {
    override fun dispose() = call.cancel()

    override fun isDisposed(): Boolean = call.isCanceled
}
