package androidx.media3.exoplayer.analytics

import app.brivanor.binding.AppConfigHolder
import app.brivanor.binding.OpenCardValidationCoroutine
import com.torlanix.data.model.brivanor.presentvalidation.MemberPresentValidation
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The open-card present check as a stream (a class of this project that the obfuscator placed
 * here): each subscriber runs OpenCardValidationCoroutine, which reports its errors; cancelling
 * the subscription stops it.
 */
class h_2(private val config: AppConfigHolder) : FlowableOnSubscribe<MemberPresentValidation> {
    @OptIn(DelicateCoroutinesApi::class)
    override fun subscribe(emitter: FlowableEmitter<MemberPresentValidation>) {
        // On the main thread, where a reported error may show its message.
        val job = GlobalScope.launch(Dispatchers.Main) { OpenCardValidationCoroutine(true, config, emitter, emitter).run() }
        emitter.setCancellable { job.cancel() }
    }
}
