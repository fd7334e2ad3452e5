/*
 * Hands each DisplayTag's marshaller() result to the writer's c in list order; a null element
 * passes null, and a null list writes nothing.
 */
package com.torlanix.graphql.api.salePage

import j0.u_2

internal object Android_salePageQueryMainInfoDisplayTagListMarshaller : Function2<List<Android_salePageQuery.DisplayTag?>?, u_2.a_2, Unit> {
  override operator fun invoke(list: List<Android_salePageQuery.DisplayTag?>?, listItemWriter: u_2.a_2) {
    list?.forEach { value ->
      listItemWriter.c(value?.marshaller())
    }
  }
}
