package com.torlanix.module.coupon.ui.list

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import api.coroutines.ApiServiceProvider
import app.error.ErrorHandler
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.module.coupon.service.CouponRepository
import domain.CouponAnalytics
import kotlinx.coroutines.launch

/** The coupon list of one activity, reporting to the coupon analytics and reading the coupon repository. */
class CouponListView(val activity: Activity, val analytics: CouponAnalytics, val repository: CouponRepository, val params: Params) {
    /** The list's screen, as its dialogs reach it. */
    val context: android.content.Context get() = activity

    /** Whether the list's controls are active; their close button turns them off. */
    val controller = Controller()

    /**
     * The claim-all popup's confirm: takes every coupon of the shop's list that this member has not
     * taken yet (no store chosen), one after another; a coupon the server refuses is skipped.
     */
    fun onDialogConfirm() {
        (activity as LifecycleOwner).lifecycleScope.launch {
            val shopId = AppConfigHelper.getShopId()
            val coupons = runCatching { repository.getAllCoupons(shopId).page?.couponListPage.orEmpty() }.getOrElse {
                ErrorHandler.handleError(it)
                return@launch
            }
            for (item in coupons.filter { !it.coupon.user_take_status }) {
                runCatching { ApiServiceProvider.webApiService().takeCoupon(shopId, item.coupon.id, 0) }
            }
        }
    }

    /** The parameters a coupon list opens with. */
    class Params

    class Controller {
        var active = true
            private set

        fun setActive(active: Boolean) {
            this.active = active
        }
    }
}
