/*
 * Writes the query's variables in a fixed order: shopId through the writer's c, then salePageId,
 * then the raw value of source as strings.
 */
package com.torlanix.graphql.api.salePage

import j0.f_2
import j0.g

public class Android_salePageQueryVariablesMarshaller(
  private val query: Android_salePageQuery,
) : f_2 {
  override fun marshal(writer: g): Unit {
    writer.c(query.shopId, "shopId")
    writer.writeString("salePageId", query.salePageId)
    writer.writeString("source", query.source.rawValue)
  }
}
