package androidx.datastore.preferences.protobuf

import hotsale.MemberIdsLoadCoroutine
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Emits the member's collected sale page ids once they are loaded; cancelling the subscription stops the load. */
class b_2 : FlowableOnSubscribe<List<String>> {
    override fun subscribe(emitter: FlowableEmitter<List<String>>) {
        val scope = CoroutineScope(Dispatchers.IO)
        emitter.setCancellable { scope.cancel() }
        scope.launch { MemberIdsLoadCoroutine(true, emitter, emitter)() }
    }
}
