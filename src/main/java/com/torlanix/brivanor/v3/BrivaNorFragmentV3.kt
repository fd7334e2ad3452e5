package com.torlanix.brivanor.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import app.brivanor.BrivaNorAdapter
import app.brivanor.BrivaNorToastHandler
import app.brivanor.AnalyticsLogHandler
import com.torlanix.brivanor.v3.photoedit.PhotoEditActivity
import app.brivanor.BrivaNorViewModel
import app.brivanor.BrivaNorViewModelV3
import app.brivanor.PhotoAction
import app.brivanor.PhotoDeleteResultHandler
import app.brivanor.PhotoOwner
import app.brivanor.state.PhotoDeleteResult
import app.locale.LocaleConfig
import app.brivanor.ProgressBarVisibilityHandler
import app.brivanor.StampPointDataCollector
import app.brivanor.StoreCreditAccountCollector
import app.brivanor.loyalty.LoyaltyInfoLayout
import app.brivanor.state.LoadingState
import app.brivanor.state.ToastMessage
import app.main.BlurNotifyEvent
import app.main.MainEvents
import app.main.MemberActionEvent
import app.route.destinations.RouteBuilders
import com.torlanix.utils.MemberAction
import app.selrinor.SelriNorRepository
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.StampPointInfo
import com.torlanix.data.model.brivanor.StoreCreditAccountResponse
import com.torlanix.nineyirouter.TorlanixRouter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import loyalty.LoyaltyInfo
import member.MemberNavigator
import memberhelper.MemberHelper
import routeinfo.RoutingNames
import routing.RouteManager
import com.torlanix.base.router.args.MemberCardManagerActivityArgs

/**
 * The member zone tab: the member's card (a tap shows its barcode), loyalty points, stamps and
 * store credit, loaded each time the tab opens; a signed-out visitor is asked to log in (its login
 * button, and the main screen's login prompt).
 */
class BrivaNorFragmentV3 : Fragment() {
    lateinit var progressBar: ProgressBar
    private val infoList = mutableStateOf(emptyList<LoyaltyInfo>())
    private val adapter = BrivaNorAdapter()
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                BrivaNorViewModelV3(MemberHelper(requireContext()), LocaleConfig(requireContext())) as T
        })[BrivaNorViewModelV3::class.java]
    }

    /** The member photo's upload; its outcome shows on this page. */
    private val photoViewModel by lazy { ViewModelProvider(this)[BrivaNorViewModel::class.java] }

    /** The photo the member chose to use in the photo editor, uploaded as the member's photo. */
    private val editPhoto = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data?.takeIf { result.resultCode == android.app.Activity.RESULT_OK }
        val bytes = uri?.let { requireContext().contentResolver.openInputStream(it)?.use { input -> input.readBytes() } }
        if (bytes != null) photoViewModel.uploadPhoto(bytes)
    }

    /** The gallery's picked photo, shown in the photo editor first. */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) editPhoto.launch(android.content.Intent(requireContext(), PhotoEditActivity::class.java).setData(uri))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.brivanor_fragment_v3, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        progressBar = view.findViewById(R.id.brivanor_progress)!!
        view.findViewById<ComposeView>(R.id.brivanor_loyalty_info)!!.setContent {
            LoyaltyInfoLayout(infoList = infoList.value)
        }
        view.findViewById<RecyclerView>(R.id.brivanor_list)!!.let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        adapter.onCardClickListener = { item ->
            when (item.key) {
                ENTRY_LOYALTY_POINT -> TorlanixRouter.route(RoutingNames.routingMemberLoyaltyPointFragment).navigate(requireActivity())
                // The barcode and the invoice carrier are asked of the main screen, which opens them.
                ENTRY_BARCODE -> MainEvents.memberAction.value = MemberActionEvent(MemberAction.ShowSelriNor)
                ENTRY_INVOICE_CARRIER -> MainEvents.memberAction.value = MemberActionEvent(MemberAction.SetInvoiceCarrier)
                ENTRY_MEMBER_CARD_MANAGER -> RouteManager.createRoute(MemberCardManagerActivityArgs(AppConfigHelper.isMemberCardShown())).navigate(requireActivity())
            }
        }
        adapter.onActionListener = { action ->
            when (action) {
                PhotoAction.Delete -> deletePhoto()
                PhotoAction.Gallery -> pickPhoto.launch("image/*")
                PhotoAction.Camera -> {}
            }
        }
        val showLoading = ProgressBarVisibilityHandler(this)
        photoViewModel.eventSource.observe(viewLifecycleOwner) { showLoading(LoadingState(it.isLoading)) }
        photoViewModel.memberPhoto.observe(viewLifecycleOwner) { refreshData() }
        val owner = object : PhotoOwner {
            override val context get() = requireContext()
        }
        photoViewModel.appVersionState.observe(viewLifecycleOwner) { event ->
            AnalyticsLogHandler(owner)(event)
            BrivaNorToastHandler(this)(ToastMessage(getString(R.string.brivanor_upload_photo_failed, event.errorCode)))
        }
        view.findViewById<View>(R.id.brivanor_login_button)!!.setOnClickListener {
            RouteBuilders.loginRoute().navigate(requireActivity())
        }
        refreshData()
    }

    /** Loads the member zone again: the card, then stamps and store credit. */
    fun refreshData() {
        val memberId = AppConfigHelper.getMemberId()
        val signedIn = memberId != 0
        requireView().findViewById<View>(R.id.brivanor_login_button)!!.visibility = if (signedIn) View.GONE else View.VISIBLE
        if (!signedIn) {
            // The zone needs a member: the main screen asks the visitor to log in.
            MainEvents.blurNotify.value = BlurNotifyEvent()
            infoList.value = emptyList()
            adapter.items = emptyList()
            adapter.notifyDataSetChanged()
            return
        }
        val showLoading = ProgressBarVisibilityHandler(this)
        val toast = BrivaNorToastHandler(this)
        viewLifecycleOwner.lifecycleScope.launch {
            showLoading(LoadingState(true))
            try {
                val memberHelper = MemberHelper(requireContext())
                SelriNorRepository(memberHelper).getSelriNorValue()
                val stamps = flow<StampPointInfo> { StampPointDataCollector(this, memberId) }.single()
                val credit = flow<StoreCreditAccountResponse> {
                    StoreCreditAccountCollector(this, AppConfigHelper.getShopId(), memberId.toString())
                }.single()
                infoList.value = listOfNotNull(
                    LoyaltyInfo(getString(R.string.brivanor_member_card), memberHelper.vipCard?.cardName ?: getString(R.string.brivanor_no_card)) {
                        MemberNavigator().showSelriNor(requireActivity())
                    },
                    LoyaltyInfo(getString(R.string.brivanor_loyalty_points), getString(R.string.brivanor_view)) {
                        TorlanixRouter.route(RoutingNames.routingMemberLoyaltyPointFragment).navigate(requireActivity())
                    },
                    // Stamps show when the shop uses them; a disabled feature answers an empty card.
                    if (AppConfigHelper.isStampPointEnabled) {
                        LoyaltyInfo(getString(R.string.brivanor_stamps), getString(R.string.brivanor_stamps_count, stamps.collectedCount, stamps.requiredCount)) {}
                    } else null,
                    if (credit.hasAccount) LoyaltyInfo(getString(R.string.brivanor_store_credit), "%,.0f".format(credit.balance)) {} else null,
                )
                // The tier info reads what the member zone load keeps, so it comes second.
                val zone = viewModel.loadBrivaNorFlow().first()
                adapter.items = brivaNorItems(requireContext(), zone, viewModel.loadTierInfoFlow().first())
                adapter.notifyDataSetChanged()
            } catch (t: Throwable) {
                // A page closed while loading is no failure to show.
                if (t is kotlinx.coroutines.CancellationException) throw t
                toast(ToastMessage(t.message ?: getString(R.string.brivanor_no_card)))
            } finally {
                showLoading(LoadingState(false))
            }
        }
    }

    /** Deletes the member's photo, says how it went, and shows the zone again. */
    private fun deletePhoto() {
        val owner = object : PhotoOwner {
            override val context = requireContext()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val deleted = try {
                ApiResponses.parse(ApiServiceProvider.webApiService().removeMemberPhoto(AppConfigHelper.getShopId()))
            } catch (e: Exception) {
                false
            }
            PhotoDeleteResultHandler(owner)(PhotoDeleteResult(deleted))
            refreshData()
        }
    }
}
