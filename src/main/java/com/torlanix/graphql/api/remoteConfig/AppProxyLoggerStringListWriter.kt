/*
 * Writes each string of a list into a response list item writer, keeping the list order.
 */
package com.torlanix.graphql.api.remoteConfig

import graphqlapi.ResponseWriter

internal object AppProxyLoggerStringListWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        list: List<String?>?,
        listItemWriter: ResponseWriter.ListItemWriter,
    ) {
        // A null list writes nothing, and null elements are still passed on to writeString.
        if (list != null) {
            for (value: String? in list) {
                listItemWriter.writeString(value)
            }
        }
    }
}
