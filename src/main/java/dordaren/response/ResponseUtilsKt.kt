/*
 * Pulls plain data out of Pythia results: from a single response, from a DordarenResponseFlow
 * through ApolloErrorFlow, or from an RxJava Flowable.
 */
package dordaren.response

import graphql.PythiaError
import graphql.PythiaResponse
import io.reactivex.Flowable

fun <T> PythiaResponse<T>?.unwrapData(
        onError: ((errors: List<PythiaError>, data: T) -> Unit)?): T {
    val response = this ?: throw NullPointerException()
    return (response.data ?: throw NullPointerException()).also {
        // Throws NullPointerException above for a null response or null data. When hasErrors() is
        // true, it reports the errors, with null treated as empty, and still returns the data.
        if (response.hasErrors()) {
            (onError ?: throw RuntimeException())(response.errors ?: emptyList(), it)
        }
    }
}

fun DordarenResponseFlow.toErrorFlow(onError: ((List<PythiaError>, Any?) -> Unit)?): ApolloErrorFlow = ApolloErrorFlow(this, onError)

fun Flowable<DataWithErrors<Any>>.mapResults(): Flowable<Any> = this.map {
    val errors: List<PythiaError> = it.errors
    val data: Any? = it.data
    // Any item with errors or null data throws here, which terminates the Flowable with an error.
    if (errors.isNotEmpty() || data == null) {
        throw RuntimeException()
    }
    data!!
}
