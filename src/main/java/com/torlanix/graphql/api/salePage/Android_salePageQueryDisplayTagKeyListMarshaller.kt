/*
 * Hands each Key's marshaller() result to the writer's c in list order, passing null for null
 * elements, and does nothing for a null list.
 */
package com.torlanix.graphql.api.salePage

import j0.u_2

internal object Android_salePageQueryDisplayTagKeyListMarshaller : Function2<List<Android_salePageQuery.Key?>?, u_2.a_2, Unit> {
  override operator fun invoke(list: List<Android_salePageQuery.Key?>?, listItemWriter: u_2.a_2) {
    list?.forEach { value ->
      listItemWriter.c(value?.marshaller())
    }
  }
}
