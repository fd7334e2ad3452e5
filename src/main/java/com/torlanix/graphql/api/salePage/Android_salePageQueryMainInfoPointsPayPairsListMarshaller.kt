/*
 * Walks a nullable list of PointsPayPairsList entries and hands each one's marshaller() result, or
 * null for a null entry, to the writer's c; a null list makes no call.
 */
package com.torlanix.graphql.api.salePage

import j0.u_2

internal object Android_salePageQueryMainInfoPointsPayPairsListMarshaller : Function2<List<Android_salePageQuery.PointsPayPairsList?>?, u_2.a_2, Unit> {
  override operator fun invoke(list: List<Android_salePageQuery.PointsPayPairsList?>?,
      listItemWriter: u_2.a_2) {
    list?.forEach { value ->
      listItemWriter.c(value?.marshaller())
    }
  }
}
