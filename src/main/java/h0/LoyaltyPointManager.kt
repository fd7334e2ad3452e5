package h0

import com.apollographql.apollo.api.Response

/** The answer of a GraphQL operation: its data and errors. */
typealias LoyaltyPointManager<T> = Response<T>
