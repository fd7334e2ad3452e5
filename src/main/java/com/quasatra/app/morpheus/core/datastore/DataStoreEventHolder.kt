package com.quasatra.app.morpheus.core.datastore

/**
 * Equality covers path only. channel derives from it, so "a.b" has channel "a".
 */
data class DataStoreEventHolder(
    val path: String,
) {

  /**
   * dataStore channel is the first level of field path
   */
  val channel: String = path.split(".").firstOrNull()
      ?: throw Exception("illegal data store path = $path")
}
