package app.graphql.response

/** A GraphQL answer: its data, null when the server sent none, and its errors. */
typealias QueryResult<D> = dordaren.response.DataWithErrors<D>
