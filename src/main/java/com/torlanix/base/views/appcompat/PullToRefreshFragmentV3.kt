package com.torlanix.base.views.appcompat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import advertising.AnalyticsHolder
import com.torlanix.base.views.custom.NySwipeRefreshLayout
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * A page whose content sits in a pull-to-refresh layout: a pull calls onRefresh, and the page
 * calls finishRefresh when the reload is done. Subscriptions added are disposed with the view.
 */
abstract class PullToRefreshFragmentV3 : RetrofitActionBarFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var refreshLayout: NySwipeRefreshLayout? = null
    private val disposables = CompositeDisposable()

    /** A new refresh layout filling [container], for the page's content to be inflated into. */
    fun createRefreshLayout(inflater: LayoutInflater, container: ViewGroup?): NySwipeRefreshLayout =
        NySwipeRefreshLayout(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }.also { refreshLayout = it }

    fun setupRefreshLayout() {
        refreshLayout?.setOnRefreshListener(this)
    }

    fun finishRefresh() {
        refreshLayout?.isRefreshing = false
    }

    fun setActionBarTitle(@StringRes title: Int) {
        (activity as? AppCompatActivity)?.supportActionBar?.setTitle(title)
    }

    fun sendGaScreenName(screenName: String) {
        AnalyticsHolder.getInstance().trackEvent("ga_screen_view", screenName, null)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroyView() {
        disposables.clear()
        refreshLayout = null
        super.onDestroyView()
    }
}
