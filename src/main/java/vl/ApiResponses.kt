package vl

/** The shop API's answer reader, under the name the login code imports. */
typealias ApiResponses = api.coroutines.ApiResponses
