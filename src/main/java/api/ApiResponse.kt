package api

/** A GraphQL answer as the Rx client delivers it: its data (null when the server sent none) and its errors. */
typealias ApiResponse<D> = dordaren.response.DataWithErrors<D>
