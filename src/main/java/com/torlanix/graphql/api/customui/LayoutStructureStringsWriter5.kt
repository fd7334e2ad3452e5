/*
 * Writes each string of the list as one list item, keeping list order.
 */
package com.torlanix.graphql.api.customui

import graphqlwriter.ResponseWriter

internal object LayoutStructureStringsWriter5 : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(strings: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items at all.
        strings?.forEach { item -> listItemWriter.writeString(item) }
    }
}
