package api

/** The shop API answers' helpers, as the member zone's flows name them. */
typealias ApiResponses = apiresponse.ApiResponses
