/*
 * Keeps one in-memory JSON tree and tells subscribers when parts of it change. Each mutating
 * method replaces _data with the tree returned by ObjectPath, then emits the changed path on
 * eventFlow. subscribe starts one coroutine per listener that reacts only to events whose first
 * path segment matches its own. That coroutine hands the listener the JSON-encoded value at the
 * event's path. listenerJobs ties each listener to its coroutine so that unsubscribe can cancel
 * it.
 */
package com.quasatra.app.morpheus.core.datastore

import com.quasatra.app.morpheus.ObjectPath
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

class DataStore(internal val scope: CoroutineScope) :IDataStore {

  /**
   * 用于保存状态的数据对象。
   */
  internal var _data: JsonElement = JsonObject(emptyMap())

  /**
   * 订阅的监听器jobs
   */
  private val listenerJobs = mutableMapOf<ComponentSubscriberLambda, Job>()

  /**
   * json序列化工具
   */
  internal val json = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
    encodeDefaults = true
  }

  /**
   * 用于更新和通知订阅的组件数据流的共享流。
   */
  internal val eventFlow = MutableSharedFlow<DataStoreEventHolder>(
      Int.MAX_VALUE,
      Int.MAX_VALUE,
      BufferOverflow.DROP_OLDEST
  )

  /**
   * 通知组件有关这些数据的更新。
   *
   * @param path 更新数据的路径，以便知道什么监听器需要处理对所更新的数据的访问。
   */
  private fun notifyListeners(path: String) {
    DCLogger.log(LogLevel.Debug) {
      "[KERNEL] DataStore notifyListeners path: $path, data: $_data"
    }
    // The emit runs in a launched coroutine, so listeners run later. They read _data at that time,
    // which may already include later changes.
    scope.launch {
      eventFlow.emit(DataStoreEventHolder(path))
    }
  }

  override fun addComponentLaunchCount(id: String) {
    // 此实现不做计数
  }

  override fun addInitActionLaunchCount(id: String) {
    // 此实现不做计数
  }

  override fun createDataSource(dataSourceName: String) {
    DCLogger.log(LogLevel.Verbose) {
      "[KERNEL] DataStore createDataSource: $dataSourceName"
    }
  }

  override fun deleteData(path: String) {
    _data = ObjectPath.delete<Any>(_data, path)
    notifyListeners(path)
  }

  override fun emptyData(path: String) {
    _data = ObjectPath.empty(_data, path)
    notifyListeners(path)
  }

  override fun getData() = _data

  override fun getDataString(): String {
    return json.encodeToString(getData())
  }

  override fun insertArrayData(path: String, value: Any, index: Int) {
    _data = ObjectPath.insert(_data, path, value, index)
    notifyListeners(path)
  }

  override fun pushArrayData(path: String, value: Any) {
    _data = ObjectPath.push(_data, path, value)
    notifyListeners(path)
  }


  override fun setData(path: String, value: Any) {
    DCLogger.log(LogLevel.Info) {
      "[KERNEL] DataStore setData path: $path, value: $value"
    }
    _data = ObjectPath.set(_data, path, value)
    notifyListeners(path)
  }

  /**
   * 用于订阅数据更新的函数
   *
   * @param path 要订阅的数据路径
   * @param listener 要调用的回调函数
   */
  override fun subscribe(path: String, listener: ComponentSubscriberLambda, id: String?) {
    DCLogger.log(LogLevel.Info) {
      "[KERNEL] DataStore subscribe path: $path, id: $id"
    }
    // For "user.name" the channel is "user". Only the first segment is used to match events.
    val channel = path.split(".").firstOrNull() ?: throw Exception("illegal data store  path = $path")

    // The supervisor is a child of the scope's Job, so cancelling the scope also cancels this
    // subscription.
    val supervisor = SupervisorJob(scope.coroutineContext[Job])
    val job = scope.launch(supervisor + EventIdentifier(channel, id)) {
      eventFlow
          .filter {
            it.channel == channel
          }
          .collectLatest {
            // The value sent is the one at the event's path, not the subscribed path. A listener
            // on "user.age" is given the value of "user.name" when that path changes.
            listener.invoke(json.encodeToString(ObjectPath.get(_data, it.path)))
          }
    }
    // Completing the supervisor once the job ends lets the parent Job finish.
    job.invokeOnCompletion { supervisor.complete() }
    listenerJobs[listener] = job
  }

  override fun unsubscribe(path: String, listener: ComponentSubscriberLambda) {
    DCLogger.log(LogLevel.Info){
      "[KERNEL] DataStore unsubscribe path: $path, listener: ${listener.hashCode()}"
    }
    // The path is ignored. An unknown listener does nothing.
    listenerJobs[listener]?.let {
      it.cancel()
      listenerJobs.remove(listener)
    }
  }
}
