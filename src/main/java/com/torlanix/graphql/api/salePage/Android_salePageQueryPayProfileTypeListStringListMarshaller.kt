/*
 * Passes each string of a nullable list to the writer's b in list order; a null list makes no call
 * at all.
 */
package com.torlanix.graphql.api.salePage

import j0.u_2

internal object Android_salePageQueryPayProfileTypeListStringListMarshaller : Function2<List<String>?, u_2.a_2, Unit> {
  override operator fun invoke(list: List<String>?, listItemWriter: u_2.a_2) {
    list?.forEach { value ->
      listItemWriter.b(value)
    }
  }
}
