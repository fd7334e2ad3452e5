/*
 * Hands each MajorList element's marshaller() result to the writer's c in order, passing null for
 * null elements; a null list is skipped.
 */
package com.torlanix.graphql.api.salePage

import j0.u_2

internal object Android_salePageQueryMainInfoMajorListMarshaller : Function2<List<Android_salePageQuery.MajorList?>?, u_2.a_2, Unit> {
  override operator fun invoke(list: List<Android_salePageQuery.MajorList?>?, listItemWriter: u_2.a_2) {
    list?.forEach { value ->
      listItemWriter.c(value?.marshaller())
    }
  }
}
