/*
 * Shows a store's coupons in a list, either all of them or only the member's own, depending on the
 * mode argument. onCreate builds the coupon wiring. onViewCreated sets up the list, hands this
 * fragment to the observer of the view model's coupon list and starts the fetch that fits the
 * mode. showCoupons rebuilds the rows from a feed. A tap on a coupon row opens that coupon's page
 * through the component's presenter.
 */
package com.torlanix.module.coupon.ui.store

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import app.error.CompositeDisposableHelper
import coupon.CouponFragmentArgs
import coupon.CouponFragmentComponent
import coupon.CouponModule
import routeinfo.RoutingNames
import com.torlanix.nineyirouter.TorlanixRouter
import coupon.CouponRepositoryComponent
import melrevio.CouponItemListItem
import melrevio.CouponListFooterItem
import melrevio.CouponListItem
import melrevio.CouponListObserver
import melrevio.CouponListSpacerItem
import melrevio.MelreVioListViewModel
import melrevio.getAllStoreCoupons
import melrevio.getMyStoreCoupons
import ticket.CouponTicketUiModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A store's coupons: all of them (mode 0) or this member's (mode 1). */
class MelreVioListFragment : Fragment() {
    /**
     * Read from the arguments on each access: a fragment without arguments throws, and a missing
     * mode reads as 0, all coupons.
     */
    val mode: Int get() = requireArguments().getInt(ARG_MODE)

    /**
     * Created on first use through Factory; the ViewModelProvider keeps it for this fragment
     * across configuration changes.
     */
    internal val viewModel: MelreVioListViewModel by lazy {
        ViewModelProvider(this, Factory())[MelreVioListViewModel::class.java]
    }

    private val args = CouponFragmentArgs()
    /** The list's wiring; its presenter opens a coupon's page. */
    lateinit var component: CouponFragmentComponent

    /**
     * The lambda reads component only when a row is tapped, so building the adapter at
     * construction, before onCreate sets component, does not touch it.
     */
    private val adapter = Adapter { component.presenterProvider.get()!!.openDetail(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        args.fragment = this
        args.navigator = CompositeDisposableHelper()
        args.disposables = args.navigator.compositeDisposable
        // Mode 0 shows the button to the member's coupons; the component gets the opposite flag,
        // which is true in mode 1.
        args.showButtonSetting = mode == 0
        component = CouponFragmentComponent(CouponModule.component(), args.fragment, !args.showButtonSetting, args.navigator, args.disposables, args.appConfig)
    }

    override fun onDestroy() {
        // The same CompositeDisposable the navigator holds, so this ends every subscription added
        // through either.
        args.disposables.dispose()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.melrevio_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<RecyclerView>(R.id.melrevio_coupon_list)!!
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // All the store's coupons offer the member's own (mode 1).
        view.findViewById<View>(R.id.melrevio_mine)!!.apply {
            visibility = if (args.showButtonSetting == true) View.VISIBLE else View.GONE
            setOnClickListener {
                // Opens this same fragment with mode 1, where the button is hidden.
                TorlanixRouter.route(RoutingNames.routingMelreVioListFragment).withInfo { it.args.putInt(ARG_MODE, 1) }.navigate(requireActivity())
            }
        }
        viewModel.couponList.observe(viewLifecycleOwner, CouponListObserver(this))
        // A fetch starts on each view creation, so coming back to the fragment from the back stack
        // fetches again.
        if (mode == 1) viewModel.viewModelScope.getMyStoreCoupons(viewModel, true)
        else viewModel.viewModelScope.getAllStoreCoupons(viewModel, true)
    }

    /** Shows the coupons between a top spacer and the footer. */
    fun showCoupons(feed: List<PhpCouponItem>) {
        // For example, three coupons give five rows: the spacer, three coupon rows and the footer.
        // An empty feed still gives the spacer and the footer.
        adapter.items = listOf<CouponListItem>(CouponListSpacerItem()) + feed.map { CouponItemListItem(it) } + CouponListFooterItem()
        adapter.notifyDataSetChanged()
    }

    private class Adapter(private val open: (Long) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<CouponListItem> = emptyList()

        override fun getItemCount() = items.size

        /**
         * Type 0 is a coupon row; every other type is drawn as spacing.
         */
        override fun getItemViewType(position: Int) = items[position].getType()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = if (viewType == 0) CouponTicketView(parent.context) else View(parent.context)
            // SPACING goes in as pixels, since RecyclerView.LayoutParams takes pixels.
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, if (viewType == 0) ViewGroup.LayoutParams.WRAP_CONTENT else SPACING)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Spacer and footer rows are plain Views and are left as they were created.
            val view = holder.itemView as? CouponTicketView ?: return
            val item = items[position].getItem()
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            // The timestamps are seconds; multiplying by 1000 gives the milliseconds that Date
            // takes.
            val period = format.format(Date(item.start_date_timestamp * 1000)) + " - " + format.format(Date(item.end_date_timestamp * 1000))
            view.setup(CouponTicketUiModel(item.coupon.title.orEmpty(), item.coupon.kind.orEmpty(), period))
            // The tap hands the coupon id to the adapter's lambda, which passes it to the
            // presenter's openDetail.
            view.setOnClickListener { open(item.coupon.id) }
        }
    }

    /** The view model over a CouponService of the coupon wiring, which the app's start set up (coupon.CouponModule). */
    private class Factory : ViewModelProvider.Factory {
        /**
         * modelClass is ignored: a MelreVioListViewModel is returned for any class, which matches
         * the one class the fragment asks for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            MelreVioListViewModel(CouponRepositoryComponent(CouponModule.component()).repository.getService()) as T
    }

    companion object {
        const val ARG_MODE = "mode"
        /**
         * The height in pixels of the spacer and footer rows.
         */
        private const val SPACING = 16
    }
}
