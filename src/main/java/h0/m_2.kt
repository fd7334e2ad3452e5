package h0

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response

/** A GraphQL operation: its data ([a_2]) and variables ([b_2]). */
interface m_2 {
    interface a_2 : Operation.Data

    abstract class b_2 : Operation.Variables()
}

typealias l_2<D, T, V> = Mutation<D, T, V>

typealias p_2 = Response<*>
