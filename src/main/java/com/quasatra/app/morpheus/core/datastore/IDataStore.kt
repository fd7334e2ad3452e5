/*
 * Declares what a data store offers: path-based edits of one JSON tree, launch counters per id,
 * named data sources, and subscriptions whose listeners get values as JSON text.
 */
package com.quasatra.app.morpheus.core.datastore

import kotlinx.serialization.json.JsonElement

/** A data store subscriber: it gets the changed value as JSON text. */
typealias ComponentSubscriberLambda = (String) -> Unit

interface IDataStore {
    fun addComponentLaunchCount(id: String)
    fun addInitActionLaunchCount(id: String)
    fun createDataSource(dataSourceName: String)
    fun deleteData(path: String)
    fun emptyData(path: String)
    fun getData(): JsonElement
    fun getDataString(): String
    fun insertArrayData(path: String, value: Any, index: Int)
    fun pushArrayData(path: String, value: Any)
    fun setData(path: String, value: Any)
    /**
     * id may be null; unsubscribe takes no id, only the path and listener.
     */
    fun subscribe(path: String, listener: ComponentSubscriberLambda, id: String?)
    fun unsubscribe(path: String, listener: ComponentSubscriberLambda)
}
