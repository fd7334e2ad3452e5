/*
 * Keeps reservation-order modules in a CMS list up to date. It records which list positions hold
 * that module type, polls the repository while any of those positions is visible, and sends the
 * parsed results for them through the injected updater. A ScopedCallbackTask runs the repository
 * call and passes its result to a callback; it is built at construction and rebuilt on resume.
 * Each entry point does nothing unless both catering and reservation are enabled. The callback
 * reads selectedIndexes and moduleResponses when it runs, so results cover only what has been
 * registered by then.
 */
package app.cms.modules

import androidx.lifecycle.Lifecycle
import app.cms.CmsRepoV2
import app.cms.IndexedModuleUpdater
import app.error.ErrorHandler
import app.referee.link.ScopedCallbackTask
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.cms.CmsModuleEnum
import com.torlanix.data.model.cms.model.data.CmsCateringReservationOrders
import com.torlanix.data.model.cms.parser.CmsCateringReservationOrdersParser
import com.torlanix.graphql.api.catering.Android_reservationOrderListQuery
import h0.LoyaltyPointManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import l7.ModuleResponse
import o3.NetworkUtils
import w6.ModuleItem

data class CateringReservationOrderModuleDataUpdater(
    private val cmsRepo: CmsRepoV2,
    private val updateModuleData: IndexedModuleUpdater
) : ModuleDataUpdater<CmsCateringReservationOrders, Android_reservationOrderListQuery.Data> {
    /**
     * Stays null if the feature is off at construction, so every use goes through safe calls.
     */
    private var poller: ScopedCallbackTask<LoyaltyPointManager<Android_reservationOrderListQuery.Data>?>? =
        null
    private var selectedIndexes = arrayListOf<Int>()
    override val type: CmsModuleEnum = CmsModuleEnum.CateringReservationOrders
    private val moduleResponses = arrayListOf<ModuleResponse<*, *>>()
    /**
     * SupervisorJob keeps one failed update from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        createPoller()
    }

    override fun onDataChanged(data: ArrayList<ModuleItem>) {
        // A new list is assigned even when the feature is off, so positions from an older list are
        // not kept.
        selectedIndexes = arrayListOf()

        if (isFeatureEnabled()) {
            data.forEachIndexed { i, module ->
                if (module.type == CmsRepoV2.TYPE_CATERING_RESERVATION_ORDERS) selectedIndexes.add(
                    i
                )
            }
        }
    }

    override fun onVisibleRangeChanged(start: Int, end: Int) {
        if (isFeatureEnabled()) {
            // The range is inclusive. With indexes [3, 7], a visible range of 0..4 starts polling
            // and 5..6 stops it.
            val needStartPolling = selectedIndexes.any { it in start..end }

            // The isStopped checks avoid restarting a running poller or stopping one twice.
            if (needStartPolling && poller?.isStopped == true) poller?.start()
            if (!needStartPolling && poller?.isStopped == false) poller?.stop()
        }
    }

    override fun onLifecycleEvent(state: Lifecycle.Event) {
        if (isFeatureEnabled()) {
            // ON_STOP cancels the poller's scope but keeps the object, so ON_RESUME must build a
            // new one.
            if (state == Lifecycle.Event.ON_STOP) poller?.scope?.cancel("Poller stopped")
            else if (state == Lifecycle.Event.ON_RESUME) {
                // The old scope is cancelled before replacement so that two pollers never run at
                // once. The new one starts whatever the visible range is.
                poller?.scope?.cancel("Poller replaced")
                createPoller()
            }
        }
    }

    override fun addModuleResponse(moduleResponse: ModuleResponse<*, *>) {
        moduleResponses.add(moduleResponse)
    }

    private fun createPoller() {
        if (isFeatureEnabled()) {
            poller = ScopedCallbackTask<LoyaltyPointManager<Android_reservationOrderListQuery.Data>?>(
                executeBlock = {
                    cmsRepo.cmsReservationOrderModuleData()
                },
                callback = { r ->
                    updateModuleData(
                        selectedIndexes,
                        moduleResponses.mapNotNull { toModuleWrapper(r, it) }
                    )
                }
            )

            // Polling starts at once, before any visible range has been reported.
            poller?.start()
        }
    }

    override fun updateData() {
        if (isFeatureEnabled()) {
            scope.launch {
                try {
                    // A one-off fetch outside the poller. Any failure goes to ErrorHandler instead
                    // of escaping the scope.
                    val result = cmsRepo.cmsReservationOrderModuleData()
                    updateModuleData(
                        selectedIndexes,
                        moduleResponses.mapNotNull {
                            toModuleWrapper(
                                result,
                                it
                            )
                        }
                    )
                } catch (throwable: Throwable) {
                    ErrorHandler.handleError(throwable)
                }
            }
        }
    }

    companion object {
        /**
         * Read on each call, so a config change takes effect at the next call.
         */
        private fun isFeatureEnabled() = NetworkUtils.isCateringEnabled()
                && AppConfigHelper.getConfig().cateringReservationEnabled

        /**
         * Null result entries are dropped, and a null result becomes an empty list. Only the first
         * parsed item per response is kept, and callers drop responses that parse to nothing.
         */
        private fun toModuleWrapper(
            queryResult: LoyaltyPointManager<Android_reservationOrderListQuery.Data>?,
            moduleResponse: ModuleResponse<*, *>
        ) =
            CmsCateringReservationOrdersParser(
                queryResult?.data?.catering?.reservationOrders?.filterNotNull().orEmpty(),
                isFeatureEnabled()
            ).parse(moduleResponse).firstOrNull()
    }
}
