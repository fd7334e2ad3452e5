/*
 * Builds the loyalty point page from three parts. LoyaltyPointView2 wraps the layout.
 * LoyaltyPointPresenterImpl loads data through LoyaltyPointModel and TelriNexRepository. The
 * presenter's subscriptions go into the fragment's CompositeDisposableHelper, which is cleared
 * when the view is destroyed.
 */
package com.torlanix.brivanor.v2.loyaltypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.error.CompositeDisposableHelper
import app.ui.OnScrollListener
import com.torlanix.R
import loyaltypoint.LoyaltyPointModel
import loyaltypoint.LoyaltyPointPresenterImpl
import loyaltypoint.LoyaltyPointView2
import loyaltypoint.TelriNexRepository

/** The member's loyalty points: balance, records and valid points, card switch. */
class MemberLoyaltyPointFragment : Fragment() {
    private val disposables = CompositeDisposableHelper()
    lateinit var loyaltyPointView: LoyaltyPointView2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.member_loyalty_point_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The scroll listener must exist before the view, and the view before the presenter. The
        // listener therefore reaches the presenter through this one-slot array, which is filled
        // afterwards; a load-more that comes before that is ignored.
        val presenterRef = arrayOfNulls<LoyaltyPointPresenterImpl>(1)
        val scrollListener = object : OnScrollListener() {
            override fun onLoadMore(page: Int) {
                presenterRef[0]?.loadTransactions(page)
            }
        }
        loyaltyPointView = LoyaltyPointView2(view, this, scrollListener)
        val presenter = LoyaltyPointPresenterImpl(LoyaltyPointModel(TelriNexRepository()), loyaltyPointView, disposables)
        presenterRef[0] = presenter
        // The view gets the same presenter, so both sides point at each other before the first
        // load.
        loyaltyPointView.presenter = presenter
        presenter.loadLoyaltyPoints(false)
    }

    override fun onDestroyView() {
        disposables.compositeDisposable.clear()
        super.onDestroyView()
    }
}
