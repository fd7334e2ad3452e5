/*
 * Writes each ChildCategory in list order as an object, using that entry's own marshaller.
 */
package com.torlanix.graphql.api.search

import writer.ListWriter

internal object ChildCategoryListMarshaller : Function2<List<Android_searchFiltersQuery.ChildCategory>?,
    ListWriter.ListItemWriter, Unit> {
  override fun invoke(item: List<Android_searchFiltersQuery.ChildCategory>?, listItemWriter: ListWriter.ListItemWriter) {
    // A null list writes nothing.
    item?.forEach { _item ->
      listItemWriter.writeObject(_item.marshaller()) }
  }
}
