package queryinput

import com.apollographql.apollo.api.Input

/** GraphQL input values. */
object InputValue {
    /** A value that is sent (null is sent as null). */
    fun <T> of(value: T): Input<T> = Input.fromNullable(value)
}
