package dordaren.response

import graphql.PythiaResponse
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow

/**
 * Same null-to-empty error normalization as DordarenResponseFlow, for RxJava streams.
 */
fun <T> Flowable<PythiaResponse<T>>.toDataWithErrors(): Flowable<DataWithErrors<T>> =
        this.map { DataWithErrors(it.data, it.errors ?: emptyList()) }

fun Flow<PythiaResponse<Any>>.toResponseFlow(): DordarenResponseFlow = DordarenResponseFlow(this)
