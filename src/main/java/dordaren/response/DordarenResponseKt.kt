/*
 * Turns Pythia response streams into DataWithErrors streams. RxJava Flowables are mapped through
 * ResultMapperFunction, and coroutine Flows are wrapped in DordarenResponseFlow.
 */
package dordaren.response

import graphql.PythiaResponse
import app.main.ResultMapperFunction
import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow

/**
 * Same null-to-empty error normalization as DordarenResponseFlow, for RxJava streams.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flowable<PythiaResponse<T>>.toDataWithErrors(): Flowable<DataWithErrors<T>> =
        this.map(ResultMapperFunction({ it: PythiaResponse<T> -> DataWithErrors(it.data, it.errors ?: emptyList()) } as (Any?) -> Any?, 2)) as Flowable<DataWithErrors<T>>

fun Flow<PythiaResponse<Any>>.toResponseFlow(): DordarenResponseFlow = DordarenResponseFlow(this)
