/*
 * Hands each SkuList element's marshaller() result to the writer's c in order, passing null for
 * null elements; a null list is skipped.
 */
package com.torlanix.graphql.api.salePage

import j0.u_2

internal object Android_salePageQueryMajorListSkuListMarshaller : Function2<List<Android_salePageQuery.SkuList?>?, u_2.a_2, Unit> {
  override operator fun invoke(list: List<Android_salePageQuery.SkuList?>?, listItemWriter: u_2.a_2) {
    list?.forEach { value ->
      listItemWriter.c(value?.marshaller())
    }
  }
}
