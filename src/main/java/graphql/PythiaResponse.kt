package graphql

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.api.Response

/** A GraphQL answer: data and the errors the server reported. */
typealias PythiaResponse<T> = Response<T>

typealias PythiaError = Error
