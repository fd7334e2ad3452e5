/*
 * Writes each Category1 in list order as an object, using that entry's own marshaller.
 */
package com.torlanix.graphql.api.search

import writer.ListWriter

internal object Category1ListMarshaller : Function2<List<Android_searchFiltersQuery.Category1>?, ListWriter.ListItemWriter, Unit> {
  override fun invoke(item: List<Android_searchFiltersQuery.Category1>?, listItemWriter: ListWriter.ListItemWriter) {
    // A null list writes nothing.
    item?.forEach { _item ->
      listItemWriter.writeObject(_item.marshaller())}
  }
}
