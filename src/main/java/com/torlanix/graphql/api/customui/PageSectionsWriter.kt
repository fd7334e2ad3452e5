package com.torlanix.graphql.api.customui

import graphqlwriter.ResponseWriter

/**
 * Writes each section's marshaller as a list item, or null for a null entry.
 */
internal object PageSectionsWriter :
    Function2<List<Android_getCustomUIQuery.Section?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(sections: List<Android_getCustomUIQuery.Section?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, but a null section is written as null.
        sections?.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
        }
    }
}
