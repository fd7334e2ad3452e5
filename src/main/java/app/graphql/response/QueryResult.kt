package app.graphql.response

/** A GraphQL answer: its data, null when the server sent none, and its error messages. */
data class QueryResult<D>(val data: D?, val errors: List<String> = emptyList())
