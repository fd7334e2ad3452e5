package graphql

import com.apollographql.apollo.api.Input

/** A query variable that is sent with its value, null included. */
object QueryInput {
    fun <T> of(value: T?): Input<T> = Input.fromNullable(value)
}
