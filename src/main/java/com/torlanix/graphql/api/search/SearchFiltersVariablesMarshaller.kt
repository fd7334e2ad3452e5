/*
 * Writes the search filters query's variables to an input field writer, with shopId and keyword
 * every time and the two optional inputs as the comment below sets out.
 */
package com.torlanix.graphql.api.search

import com.torlanix.graphql.api.type.SearchQueryOptions
import com.torlanix.graphql.api.type.SearchType

import writer.InputFieldMarshaller
import writer.InputFieldWriter

class SearchFiltersVariablesMarshaller(
  private val query: Android_searchFiltersQuery
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeValue(query.shopId, "shopId")
    writer.writeString("keyword", query.keyword)
    // Optional inputs are only written when they were explicitly set
    if (query.searchType.defined) {
      // A defined but null searchType is written as null; otherwise its raw value is written.
      writer.writeString("searchType", (if (query.searchType.value != null) query.searchType.value as SearchType
          else null)?.rawValue)
    }
    if (query.queryOpts.defined) {
      // A defined null queryOpts likewise writes null; otherwise the object comes from its own
      // marshaller.
      writer.writeObject("queryOpts", (if (query.queryOpts.value != null) query.queryOpts.value as SearchQueryOptions
          else null)?.marshaller())
    }
  }
}
