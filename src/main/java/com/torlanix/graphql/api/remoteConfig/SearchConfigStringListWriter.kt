/*
 * Feeds a list of strings to a response list item writer, element by element and in order.
 */
package com.torlanix.graphql.api.remoteConfig

import graphqlapi.ResponseWriter

internal object SearchConfigStringListWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        list: List<String?>?,
        listItemWriter: ResponseWriter.ListItemWriter,
    ) {
        if (list != null) {
            for (value: String? in list) {
                // Null entries reach writeString unchanged.
                listItemWriter.writeString(value)
            }
        }
    }
}
