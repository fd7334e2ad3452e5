package api

/** A GraphQL answer as the Rx client delivers it: its data (null when the server sent none) and its error messages. */
class ApiResponse<D>(val data: D?, val errors: List<String> = emptyList())
