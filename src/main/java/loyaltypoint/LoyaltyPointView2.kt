/*
 * Renders the member loyalty point screen for a presenter. LoyaltyPointView2 implements the
 * LoyaltyPointView callbacks by switching views found in rootView on and off, filling two
 * adapters, and building a tabbed pager with a transaction list and a valid point list. showRetry
 * must run first, because it creates the pages and adapters that the list methods reach through
 * nullable references; before that, those calls do nothing. Pull-to-refresh on either page and
 * picking a card in the bottom sheet both call back into presenter.loadData, and the transaction
 * rows are rebuilt by showTransactionPage and extended by appendTransactionPage.
 */
package loyaltypoint

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dialog.AlertDialogs
import app.main.AppContextHolder
import app.referee.link.CardImageLoader
import app.referee.link.PointFormatter
import app.ui.OnScrollListener
import com.torlanix.base.views.custom.IconTextView
import com.torlanix.base.views.toolbartab.SlidingTabLayout
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.data.model.brivanor.LoyaltyPointInfo
import com.torlanix.brivanor.v2.loyaltypoint.MemberLoyaltyPointFragment
import com.torlanix.brivanor.v2.loyaltypoint.switchcard.SwitchCardBottomSheet
import com.squareup.picasso.Callback
import config.AppConfig
import theme.ThemeManager
import java.math.BigDecimal
import ui.ScrollListenerWrapper
import date.ExpireDateFormatter
import com.torlanix.R

class LoyaltyPointView2(
    private val rootView: View,
    val fragment: MemberLoyaltyPointFragment,
    private val scrollListener: OnScrollListener
) :
    LoyaltyPointView {
    /**
     * Must be assigned before any pull-to-refresh or card selection, since both read it; reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: LoyaltyPointPresenter
    /**
     * These four are created only in showRetry; until then every call that reaches them through ?.
     * has no effect.
     */
    private var transactionAdapter: TransactionAdapter? = null
    private var validPointAdapter: LoyaltyPointExpireAdapter? = null
    private var transactionView: TransactionRecyclerView? = null
    private var validPointView: ValidPointRecyclerView? = null
    /**
     * Built by showMemberCards and shown only when the swap layout wired in hideMemberCards is
     * tapped; while it is null, that tap does nothing.
     */
    private var switchCardSheet: SwitchCardBottomSheet? = null

    private val totalPointText = rootView.findViewById<View>(R.id.total_member_loyalty_point) as TextView
    private val earliestExpirationPointText = rootView.findViewById<View>(R.id.earliest_expiration_point) as TextView
    private val earliestExpireDateText = rootView.findViewById<View>(R.id.earliest_expire_date) as TextView
    private val emptyImage = rootView.findViewById<View>(R.id.member_loyalty_point_empty_image) as ImageView
    private val emptyText = rootView.findViewById<View>(R.id.member_loyalty_point_empty_text) as TextView
    /**
     * Transaction rows kept across pages: cleared and refilled by showTransactionPage, extended by
     * appendTransactionPage, and possibly ending in a footer row.
     */
    private val transactions = ArrayList<TransactionInfoWrapper>()
    private val recordingLayout =
        rootView.findViewById<View>(R.id.member_loyalty_point_recoding_layout) as LinearLayout
    private val couponButton = rootView.findViewById<View>(R.id.member_loyalty_point_coupon_btn) as Button
    private val swapGroup = rootView.findViewById<View>(R.id.member_loyalty_point_swap_group) as Group
    private val progressBar = rootView.findViewById<View>(R.id.progressbar) as ProgressBar

    override fun showErrorMessage(messageResource: Int) {
        AlertDialogs.showConfirm(
            rootView.context,
            rootView.context.getString(messageResource),
            false,
            rootView.context.getString(R.string.member_loyalty_point_dialog_reload_btn),
            PresenterRetryClickListener(this),
            rootView.context.getString(R.string.member_loyalty_point_dialog_back_btn),
            FragmentCloseClickListener(this)
        )
    }

    override fun setCardSelected(header: MemberCardWrapper, hasMoreCard: Boolean) {
        val memberCardLayout = rootView.findViewById<View>(R.id.member_card_layout) as ConstraintLayout
        val cardImage = rootView.findViewById<View>(R.id.card_img) as ImageView
        val cardInfo = rootView.findViewById<View>(R.id.card_info) as TextView
        val iconDown = rootView.findViewById<View>(R.id.icon_down) as IconTextView
        memberCardLayout.visibility = View.VISIBLE
        // A failed load sets the default card drawable explicitly, so a failed load still ends
        // with the default card image.
        CardImageLoader.getInstance(rootView.context)
            .load(header.imageUrl, cardImage, R.drawable.default_member_card, object : Callback {
                override fun onSuccess() {}
                override fun onError(e: Exception?) {
                    cardImage.setImageDrawable(ContextCompat.getDrawable(rootView.context, R.drawable.default_member_card))
                }
            })
        cardInfo.text = header.title + " " + header.code
        // The card area opens the card picker only when more cards exist; otherwise the listener
        // is cleared so a listener left from an earlier call no longer fires.
        if (hasMoreCard) {
            iconDown.visibility = View.VISIBLE
            memberCardLayout.setOnClickListener(CardClickListener(this))
        } else {
            iconDown.visibility = View.GONE
            memberCardLayout.setOnClickListener(null)
        }
    }

    /**
     * Stops the pull-to-refresh spinner on both pages; before showRetry both references are null
     * and nothing happens.
     */
    override fun showLoading() {
        transactionView?.swipeRefreshLayout?.isRefreshing = false
        validPointView?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showLoyaltyPoints(loyaltyPoints: List<LoyaltyPointInfo>) {
        // An empty list only turns on the empty view and leaves the adapter's earlier items in
        // place.
        if (loyaltyPoints.isNotEmpty()) {
            validPointView?.setEmptyState(false)
            validPointAdapter?.items = loyaltyPoints
            validPointAdapter?.notifyDataSetChanged()
        } else {
            validPointView?.setEmptyState(true)
        }
    }

    override fun showTransactionPage(itemCount: Int, list: List<TransactionInfoWrapper>) {
        // Resets the same scroll listener that showRetry attaches to the transaction list, since
        // this call starts the rows over from the first page.
        scrollListener.reset()
        if (list.isEmpty()) {
            transactionView?.setEmptyState(true)
        } else {
            transactionView?.setEmptyState(false)
            transactions.clear()
            transactions.addAll(list)
            // A footer sentinel is added once the loaded rows reach itemCount. For example,
            // itemCount 20 with 20 rows gives 21 items ending in the footer, while 12 of 20 adds
            // none and a later page can complete it.
            if (transactions.size == itemCount) { // footer
                transactions.add(
                    TransactionInfoWrapper(
                        "footer",
                        TorlanixDate(),
                        BigDecimal.ZERO,
                        LoyaltyPointTransactionType.OthersTransaction,
                        "footer",
                        "footer",
                        "footer",
                        "footer"
                    )
                )
            }
            // The adapter receives this view's own row list, and notifyDataSetChanged redraws
            // every row.
            transactionAdapter?.items = transactions
            transactionAdapter?.notifyDataSetChanged()
        }
    }

    override fun hideLoading() {
        // Shows the progress bar and lifts it with translationZ 10 so it draws above siblings that
        // have lower elevation.
        progressBar.visibility = View.VISIBLE
        progressBar.translationZ = 10f
    }

    override fun showMemberCards(list: List<MemberCardWrapper>) {
        val bottomSheet = SwitchCardBottomSheet()
        val bundle = Bundle()
        // The cards reach the sheet as a JSON string under arg_card_list, built with the app's
        // shared Gson instance.
        bundle.putString("arg_card_list", AppConfig.gson.toJson(list))
        bottomSheet.arguments = bundle
        // On selection the sheet closes, then switchCard runs before loadData(false), so the
        // reload follows the switch.
        bottomSheet.selectListener = {
            bottomSheet.dismiss()
            presenter.switchCard(it)
            presenter.loadData(false)
        }
        switchCardSheet = bottomSheet
    }

    override fun hideMemberCards() {
        // Reveals and themes the swap entry, and makes a tap show the sheet built by
        // showMemberCards through the fragment's child fragment manager.
        swapGroup.visibility = View.VISIBLE
        val swapLayout = rootView.findViewById<View>(R.id.member_loyalty_point_swap_layout) as ConstraintLayout
        val swapIcon = rootView.findViewById<View>(R.id.member_loyalty_point_swap_icon) as IconTextView
        val swapText = rootView.findViewById<View>(R.id.member_loyalty_point_swap_text) as TextView
        swapLayout.background = ThemeManager.getInstance().getBackgroundDrawable(rootView.context)
        swapIcon.setTextColor(ThemeManager.getInstance().getThemeColor())
        swapText.setTextColor(ThemeManager.getInstance().getThemeColor())
        swapLayout.setOnClickListener(View.OnClickListener { switchCardSheet?.show(fragment.childFragmentManager) })
    }

    override fun showEmptyState() {
        val memberCardLayout = rootView.findViewById<View>(R.id.member_card_layout) as ConstraintLayout
        memberCardLayout.visibility = View.GONE
    }

    override fun showTotalPoints(totalPoint: BigDecimal?) {
        // A zero of any scale, such as 0.00, or null shows "-".
        if (totalPoint == null || totalPoint.signum() == 0) {
            // Null or zero shows a dash in a fixed color; any other value is formatted and drawn
            // in the theme accent color, with a fixed fallback passed to getAccentColor.
            earliestExpirationPointText.text = "-"
            earliestExpirationPointText.setTextColor(Color.parseColor("#323232"))
        } else {
            earliestExpirationPointText.text = PointFormatter.format(totalPoint)
            earliestExpirationPointText.setTextColor(ThemeManager.getInstance().getAccentColor(Color.parseColor("#ff5353")))
        }
    }

    override fun showNoTransactions() {
        couponButton.visibility = View.GONE
    }

    override fun showExpiryDate(expireDate: TorlanixDate?) {
        // There are three cases: no date gives the no-expiry text, a date that ExpireDateUtil
        // reports as permanent gives the permanent text, and any other date is formatted from its
        // timeLong into the expiry template.
        if (expireDate == null) {
            earliestExpireDateText.text = rootView.context.getString(R.string.member_loyalty_point_no_expire_point)
        } else if (ExpireDateUtil.isPermanent(expireDate)) {
            earliestExpireDateText.text =
                rootView.context.getString(R.string.member_loyalty_point_permanent_validity)
        } else {
            earliestExpireDateText.text = rootView.context.getString(
                R.string.member_loyalty_point_expire_date, ExpireDateFormatter(expireDate.timeLong).toString()
            )
        }
    }

    override fun showAvailablePoints(totalPoint: BigDecimal) {
        // Writes the available total into totalPointText, using the same PointFormatter as
        // showTotalPoints.
        totalPointText.text = PointFormatter.format(totalPoint)
    }

    override fun clearTransactions() {
        // Shows the coupon button, applies the theme's button style and sends clicks to
        // CouponClickListener.
        couponButton.visibility = View.VISIBLE
        ThemeManager.getInstance().applyButtonStyle(couponButton)
        couponButton.setOnClickListener(CouponClickListener(this))
    }

    override fun appendTransactionPage(itemCount: Int, list: List<TransactionInfoWrapper>) {
        // An empty page changes nothing, so the rows and any footer stay as they were. For
        // example, with 10 of 25 rows shown, 15 more make 25 and a footer is appended.
        if (list.isNotEmpty()) {
            transactions.addAll(list)
            if (transactions.size == itemCount) {
                transactions.add(
                    TransactionInfoWrapper(
                        "footer",
                        TorlanixDate(),
                        BigDecimal.ZERO,
                        LoyaltyPointTransactionType.OthersTransaction,
                        "footer",
                        "footer",
                        "footer",
                        "footer"
                    )
                )
            }
            transactionAdapter?.items = transactions
            transactionAdapter?.notifyDataSetChanged()
        }
    }

    override fun showRetry() {
        // Makes the tab area visible, then builds both pages and their adapters that the other
        // list methods depend on.
        recordingLayout.visibility = View.VISIBLE
        val pagerAdapter = LoyaltyPointPagerAdapter()
        val context = rootView.context
        // transaction
        transactionView = TransactionRecyclerView(this, context).apply {
            emptyView.emptyWording = context.getString(R.string.member_loyalty_point_transaction_empty)
            // Order taps from this adapter go to TradesDetailNavigator, and the scroll listener
            // wrapper is attached only to the transaction list.
            transactionAdapter = TransactionAdapter().also {
                it.listener = TradesDetailNavigator(this@LoyaltyPointView2)
                recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                recyclerView.addItemDecoration(ItemSpacingDecoration())
                recyclerView.adapter = it
                recyclerView.setOnScrollListener(ScrollListenerWrapper(scrollListener))
            }
        }
        // available point
        validPointView = ValidPointRecyclerView(this, rootView.context).apply {
            emptyView.emptyWording = context.getString(R.string.member_loyalty_point_valid_point_empty)
            validPointAdapter = LoyaltyPointExpireAdapter()
            recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            recyclerView.addItemDecoration(ItemSpacingDecoration())
            recyclerView.adapter = validPointAdapter
        }
        // Transactions become tab 0 and valid points tab 1, and the content descriptions set below
        // rely on this order.
        pagerAdapter.pages.add(transactionView!!)
        pagerAdapter.notifyDataSetChanged()
        pagerAdapter.pages.add(validPointView!!)
        pagerAdapter.notifyDataSetChanged()

        val viewPager = rootView.findViewById<View>(R.id.member_loyalty_point_viewpager) as ViewPager
        viewPager.adapter = pagerAdapter
        val slidingTabLayout =
            rootView.findViewById<View>(R.id.member_loyalty_point_tabs) as SlidingTabLayout
        slidingTabLayout.setViewPager(viewPager)
        val tabStrip = slidingTabLayout.tabStrip
        // The tab views are reached by index in the strip, so their labels match only while the
        // pages are added in the order above.
        tabStrip.getChildAt(0).contentDescription =
            AppContextHolder.context.getString(R.string.content_des_loyalty_point_record_tab)
        tabStrip.getChildAt(1).contentDescription =
            AppContextHolder.context.getString(R.string.content_des_loyalty_point_available_tab)
    }

    override fun showContent() {
        // Hides the swap entry group that hideMemberCards makes visible.
        swapGroup.visibility = View.GONE
    }

    override fun showExchangeEntry() {
        // Hides the progress bar that hideLoading makes visible.
        progressBar.visibility = View.GONE
    }

    override fun setExchangeVisible(hasDefault: Boolean) {
        // Shows the empty image, hides the tab area with INVISIBLE so it still keeps its space,
        // and shows the empty text only when hasDefault is true.
        emptyImage.visibility = View.VISIBLE
        recordingLayout.visibility = View.INVISIBLE
        if (hasDefault) {
            emptyText.visibility = View.VISIBLE
        } else {
            emptyText.visibility = View.GONE
        }
    }

    /**
     * Receives the order id of a tapped transaction; TradesDetailNavigator is the implementation
     * that showRetry gives the transaction adapter.
     */
    fun interface OrderClickListener {
        fun onOrderClick(orderId: String)
    }
}
