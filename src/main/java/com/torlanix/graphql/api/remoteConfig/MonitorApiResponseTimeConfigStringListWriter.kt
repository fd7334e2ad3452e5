/*
 * Copies the strings of a list into a response list item writer in order, with one writeString
 * call per element.
 */
package com.torlanix.graphql.api.remoteConfig

import graphqlapi.ResponseWriter

internal object MonitorApiResponseTimeConfigStringListWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        list: List<String?>?,
        listItemWriter: ResponseWriter.ListItemWriter,
    ) {
        // A null list yields no items at all.
        if (list != null) {
            for (value: String? in list) {
                listItemWriter.writeString(value)
            }
        }
    }
}
