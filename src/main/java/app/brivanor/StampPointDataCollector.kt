/*
 * Emits stamp point info for a member, or an empty StampPointInfo when the feature is disabled in
 * app config.
 */
package app.brivanor

import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.StampPointInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal suspend fun StampPointDataCollector(collector: FlowCollector<StampPointInfo>, memberId: Int) {
    if (!AppConfigHelper.isStampPointEnabled) {
        collector.emit(StampPointInfo())
    } else {
        // The load runs on the IO dispatcher, and the emit happens back in the caller's context.
        val data = withContext(Dispatchers.IO) {
            loadStampPointData(memberId)
        }
        collector.emit(data)
    }
}
