package com.torlanix.graphql.api.customui

import graphqlwriter.ResponseWriter

/**
 * Writes each translate's marshaller as a list item, or null for a null entry.
 */
internal object CustomNameTranslatesWriter :
    Function2<List<Android_getCustomUIQuery.Translate?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        translates: List<Android_getCustomUIQuery.Translate?>?,
        listItemWriter: ResponseWriter.ListItemWriter
    ) {
        // A null list writes no items, but each null translate still writes a null object in its
        // slot.
        translates?.forEach { item ->
            listItemWriter.writeObject(item?.marshaller())
        }
    }
}
