package com.torlanix.graphql.api.customui

import graphqlwriter.ResponseWriter

/**
 * Writes each page's marshaller as a list item, or null for a null entry.
 */
internal object CustomUIPagesWriter :
    Function2<List<Android_getCustomUIQuery.Page?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        pages: List<Android_getCustomUIQuery.Page?>?,
        listItemWriter: ResponseWriter.ListItemWriter
    ) {
        // A null list writes no items, but each null page still writes a null object.
        pages?.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
        }
    }
}
