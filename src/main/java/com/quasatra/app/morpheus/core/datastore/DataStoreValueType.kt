package com.quasatra.app.morpheus.core.datastore

import kotlinx.serialization.json.JsonElement

/**
 * 记录DataStore操作和返回的类型
 */
data class DataStoreValueType(
        val path: String,
        val value: JsonElement?,
        val index: Int? = null
)
