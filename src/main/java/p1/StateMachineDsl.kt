package p1

import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.ExecutionPolicy
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.FlowReduxStoreBuilder
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import com.freeletics.flowredux.dsl.State
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/** How a handler still running is treated when the next event of its kind arrives. */
typealias c_2 = ExecutionPolicy
typealias ConflictPolicy = ExecutionPolicy

/** The result of a state handler: stay ([g]) or move to the state a reducer gives. */
sealed class a_2<out S>

/** No state change. */
object g : a_2<Nothing>() {
    val a: a_2<Nothing> get() = this
}

internal class Reduce<S>(val reducer: (Any?) -> S) : a_2<S>()

/** The state a handler runs in; [a] and [transition] build a change from it, [noChange] and [stay] keep it. */
class i<S>(val snapshot: S) {
    fun <T> a(reducer: S.() -> T): a_2<T> = Companion.a(reducer)
    fun <T> transition(reducer: S.() -> T): a_2<T> = Companion.a(reducer)
    fun noChange(): a_2<Nothing> = g
    fun stay(): a_2<Nothing> = g

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <S, T> a(reducer: S.() -> T): a_2<T> = Reduce { reducer(it as S) }
    }
}

@PublishedApi
internal fun <I : Any, S : Any> a_2<S>.applyTo(state: State<I>): ChangedState<S> = when (this) {
    is Reduce -> state.override { reducer(this) }
    g -> state.noChange()
}

/** Handlers of one state: entry actions and event handlers. */
class f_2<I : S, S : Any, E : Any>(val block: InStateBuilderBlock<I, S, E>, val owner: Any) {
    fun b(handler: suspend (i<I>) -> a_2<S>) = onEnter(handler)

    fun onEnter(handler: suspend (i<I>) -> a_2<S>) =
        block.onEnter { state -> handler(i(state.snapshot)).applyTo(state) }

    inline fun <reified T : E> a(event: KClass<T>, policy: c_2, noinline handler: suspend (T, i<I>) -> a_2<S>) = on(event, policy, handler)

    @Suppress("UNUSED_PARAMETER")
    inline fun <reified T : E> on(event: KClass<T>, policy: c_2, noinline handler: suspend (T, i<I>) -> a_2<S>) = on(policy, handler)

    inline fun <reified T : E> on(policy: c_2, noinline handler: suspend (T, i<I>) -> a_2<S>) =
        block.on<T>(policy) { e, state -> handler(e, i(state.snapshot)).applyTo(state) }
}

typealias BannerViewHolder<I, S, E> = f_2<I, S, E>

/** A state machine whose states and handlers are declared in [spec]; [state] runs it while collected. */
abstract class d_2<S : Any, E : Any>(private val initialState: S) {
    private var machine: FlowReduxStateMachine<S, E>? = null

    val state: Flow<S> get() = machine!!.state

    suspend fun dispatch(event: E) = machine!!.dispatch(event)

    protected fun spec(block: Spec<S, E>.() -> Unit) {
        val owner = this
        machine = object : FlowReduxStateMachine<S, E>(initialState) {
            init {
                spec { Spec(this, owner).block() }
            }
        }
    }

    class Spec<S : Any, E : Any>(val builder: FlowReduxStoreBuilder<S, E>, val owner: Any) {
        @Suppress("UNUSED_PARAMETER")
        inline fun <reified I : S> a(state: KClass<I>, noinline block: f_2<I, S, E>.() -> Unit) = state(block)

        inline fun <reified I : S> on(state: KClass<I>, noinline handler: (f_2<I, S, E>) -> Unit) = state<I> { handler(this) }

        inline fun <reified I : S> inState(state: KClass<I>, noinline block: f_2<I, S, E>.() -> Unit) = a(state, block)

        inline fun <reified I : S> state(noinline block: f_2<I, S, E>.() -> Unit) =
            builder.inState<I> { f_2(this, owner).block() }
    }
}
