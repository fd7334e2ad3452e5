/*
 * Writes each ChildCategory1 in list order as an object, using that entry's own marshaller.
 */
package com.torlanix.graphql.api.search

import writer.ListWriter

internal object ChildCategory1ListMarshaller : Function2<List<Android_searchFiltersQuery.ChildCategory1>?,
    ListWriter.ListItemWriter, Unit> {
  override fun invoke(item: List<Android_searchFiltersQuery.ChildCategory1>?, listItemWriter: ListWriter.ListItemWriter) {
    // A null list writes nothing.
    item?.forEach { _item ->
      listItemWriter.writeObject(_item.marshaller()) }
  }
}
