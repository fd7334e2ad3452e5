/*
 * Runs the member zone tab. The header entries live in infoList and are drawn by a ComposeView.
 * The rows below come from BrivaNorAdapter, whose card clicks and photo actions are routed here.
 * refreshData loads the zone: from onResume, when memberPhoto changes and after a photo delete;
 * without a member it shows the login button and clears everything. LINE binding spans several
 * steps: an entry click, the channel id, the dialog, LINE's login page, and on return onResume
 * passing SessionManager's auth code to bindLine.
 */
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
import api.coroutines.ApiResponse
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.VipMemberHashInfoFetcher
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import app.brivanor.BrivaNorDismissLambda
import app.brivanor.LineChannelIdFetcher
import app.evlalin.LineBindingPrivacyRepo
import app.line.LineSdkEnvConfig
import app.evlalin.LineBindingPrivacyViewModel
import app.evlalin.LineBindingPrivacyViewModelFactory
import app.evlalin.LineJoiningRewardHelper
import app.session.SessionManager
import com.torlanix.brivanor.evlalin.LineBindingEntryDialogFragment
import com.torlanix.brivanor.evlalin.LineBindingSuccessPopup
import api.coroutines.IsHasRefereeFetcher
import api.coroutines.MemberInfo
import api.coroutines.RewardPointDetailCall
import app.dialog.showMessageDialog
import api.coroutines.getMemberCardOperationSettings
import api.coroutines.removeMemberPhoto
import app.referee.EmployeeReferralInfoWrapper
import com.torlanix.referee.EmployeeReferralCodePopup
import app.brivanor.BrivaNorAdapter
import app.brivanor.BrivaNorToastHandler
import app.brivanor.AnalyticsLogHandler
import com.torlanix.brivanor.v3.photoedit.PhotoEditActivity
import app.brivanor.BrivaNorViewModel
import app.brivanor.BrivaNorViewModelV3
import app.brivanor.PhotoAction
import app.brivanor.PhotoDeleteResultHandler
import app.brivanor.PhotoOwner
import app.brivanor.findPhotoUri
import app.brivanor.getPicturesRelativePath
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
 * store credit, loaded each time the tab shows; a signed-out visitor is asked to log in (its login
 * button, and the main screen's login prompt).
 */
class BrivaNorFragmentV3 : Fragment() {
    /**
     * Public, and set in onViewCreated before refreshData can run from onResume.
     */
    lateinit var progressBar: ProgressBar
    /**
     * Compose state: assigning a new list recomposes LoyaltyInfoLayout, so the list is always
     * replaced, not changed in place.
     */
    private val infoList = mutableStateOf(emptyList<LoyaltyInfo>())
    /**
     * Created with the fragment, so it outlives a destroyed view; every refreshData replaces its
     * items.
     */
    private val adapter = BrivaNorAdapter()
    /**
     * Needs its own factory because BrivaNorViewModelV3 takes a MemberHelper and a LocaleConfig.
     * The cast matches because this provider asks the factory only for that one class.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                BrivaNorViewModelV3(MemberHelper(requireContext()), LocaleConfig(requireContext())) as T
        })[BrivaNorViewModelV3::class.java]
    }

    /** Whether the member asked to bind LINE, until the binding dialog shows. */
    private var lineBindingAsked = false

    /** The LINE binding dialog while the member binds. */
    private var lineDialog: LineBindingEntryDialogFragment? = null

    /**
     * A getter, so each use asks ApiServiceProvider.create for a service instead of keeping one.
     */
    private val brivaNorService get() = ApiServiceProvider.create(app.brivanor.BrivaNorApiService::class.java)

    /** The LINE binding's privacy policy, shown from the binding dialog's link. */
    private val privacyViewModel by lazy {
        ViewModelProvider(this, LineBindingPrivacyViewModelFactory(LineBindingPrivacyRepo(LINE_PRIVACY_VERSION)))[LineBindingPrivacyViewModel::class.java]
    }

    /** The member photo's upload; its outcome shows on this page. */
    private val photoViewModel by lazy { ViewModelProvider(this)[BrivaNorViewModel::class.java] }

    /** The photo the member chose to use in the photo editor, uploaded as the member's photo. */
    private val editPhoto = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data?.takeIf { result.resultCode == android.app.Activity.RESULT_OK }
        // A cancelled editor or missing data gives a null uri and no upload. The whole image is
        // read into memory before it is uploaded.
        val bytes = uri?.let { requireContext().contentResolver.openInputStream(it)?.use { input -> input.readBytes() } }
        if (bytes != null) photoViewModel.uploadPhoto(bytes)
    }

    /** The gallery's picked photo, shown in the photo editor first. */
    private val pickPhoto = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) editPhoto.launch(android.content.Intent(requireContext(), PhotoEditActivity::class.java).setData(uri))
    }

    /** The camera's photo, saved in the app's pictures folder, shown in the photo editor first. */
    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val uri = if (saved) findPhotoUri(requireContext().contentResolver, CAMERA_PHOTO) else null
        // A cancelled or failed capture (saved false) opens no editor.
        if (uri != null) editPhoto.launch(android.content.Intent(requireContext(), PhotoEditActivity::class.java).setData(uri))
    }

    /** Takes a photo into the pictures folder's member photo (made once, then taken again). */
    private fun takePhoto() {
        val resolver = requireContext().contentResolver
        val values = android.content.ContentValues().apply {
            put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, CAMERA_PHOTO)
            put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, getPicturesRelativePath() + "/")
            put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        }
        // Reusing an existing entry keeps a single member photo file instead of one per capture.
        // If the insert returns null, the camera is not opened.
        val uri = findPhotoUri(resolver, CAMERA_PHOTO) ?: resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        uri?.let { takePhoto.launch(it) }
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
        // Chooses the action by item.key. Reward point keys carry their id after
        // ENTRY_REWARD_POINT: a key made of that prefix followed by 42 opens reward 42, while a
        // rest that is not a number throws NumberFormatException.
        adapter.onCardClickListener = { item ->
            when (item.key) {
                ENTRY_LOYALTY_POINT -> TorlanixRouter.route(RoutingNames.routingMemberLoyaltyPointFragment).navigate(requireActivity())
                // The barcode and the invoice carrier are asked of the main screen, which opens them.
                ENTRY_BARCODE -> MainEvents.memberAction.value = MemberActionEvent(MemberAction.ShowSelriNor)
                ENTRY_INVOICE_CARRIER -> MainEvents.memberAction.value = MemberActionEvent(MemberAction.SetInvoiceCarrier)
                ENTRY_MEMBER_CARD_MANAGER -> RouteManager.createRoute(MemberCardManagerActivityArgs(AppConfigHelper.isMemberCardShown())).navigate(requireActivity())
                ENTRY_MEMBER_SETTING -> TorlanixRouter.route(ROUTE_MEMBER_SETTING).navigate(requireActivity())
                ENTRY_VIP_BINDING -> TorlanixRouter.route(ROUTE_MEMBER_BINDING).navigate(requireActivity())
                ENTRY_LINE_BINDING -> {
                    // The flag makes the binding observers act only on a request the member
                    // started here.
                    lineBindingAsked = true
                    viewModel.triggerLineBindingFlow()
                }
                ENTRY_REFEREE -> TorlanixRouter.route(ROUTE_REFEREE_LIST).navigate(requireActivity())
                // The popup gets the entry's value, and the entry key is reused as the fragment
                // tag.
                ENTRY_EMPLOYEE_REFERRAL -> EmployeeReferralCodePopup.newInstance(item.value).show(childFragmentManager, ENTRY_EMPLOYEE_REFERRAL)
                else -> if (item.key.startsWith(ENTRY_REWARD_POINT)) showRewardPointDetail(item.key.removePrefix(ENTRY_REWARD_POINT).toInt())
            }
        }
        adapter.onActionListener = { action ->
            when (action) {
                PhotoAction.Delete -> deletePhoto()
                PhotoAction.Gallery -> pickPhoto.launch("image/*")
                // Calls the method, not the launcher of the same name, so the MediaStore entry
                // exists before the camera starts.
                PhotoAction.Camera -> takePhoto()
            }
        }
        val showLoading = ProgressBarVisibilityHandler(this)
        // Upload events drive the same progress handling that refreshData uses.
        photoViewModel.eventSource.observe(viewLifecycleOwner) { showLoading(LoadingState(it.isLoading)) }
        // A changed member photo reloads the zone so the new photo appears.
        photoViewModel.memberPhoto.observe(viewLifecycleOwner) { refreshData() }
        val owner = object : PhotoOwner {
            override val context get() = requireContext()
        }
        // Every event here is treated as an upload failure: it is logged and then toasted with its
        // error code.
        photoViewModel.appVersionState.observe(viewLifecycleOwner) { event ->
            AnalyticsLogHandler(owner)(event)
            BrivaNorToastHandler(this)(ToastMessage(getString(R.string.brivanor_upload_photo_failed, event.errorCode)))
        }
        // LINE binding: when the member may bind, the shop's LINE channel, then the binding dialog.
        viewModel.bindingLoading.observe(viewLifecycleOwner) { enabled ->
            if (enabled == true && lineBindingAsked) LineChannelIdFetcher(viewLifecycleOwner.lifecycleScope, true, photoViewModel).fetch()
        }
        // A channel id opens the dialog only for a request the member started. The flag clears
        // either way, so a later id with no new request is ignored.
        photoViewModel.lineChannelId.observe(viewLifecycleOwner) { channelId ->
            if (lineBindingAsked) showLineBinding(channelId)
            lineBindingAsked = false
        }
        viewModel.bindingResult.observe(viewLifecycleOwner) { result ->
            val dialog = lineDialog ?: return@observe
            // Cleared before the result is checked, so a repeated result does nothing. A result
            // that is not a binding leaves the dialog on screen but no longer tracked.
            lineDialog = null
            if (result.isBinding) {
                BrivaNorDismissLambda(this, dialog)()
                LineBindingSuccessPopup().show(childFragmentManager, "LineBindingSuccess")
            }
        }
        // Observes the LiveData that htmlResult holds at this moment and shows each policy page in
        // a plain dialog.
        privacyViewModel.htmlResult.value.observe(viewLifecycleOwner) { html ->
            AlertDialog.Builder(requireContext()).setMessage(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)).setPositiveButton(R.string.login_main_ok, null).show()
        }
        view.findViewById<View>(R.id.brivanor_login_button)!!.setOnClickListener {
            // Hidden by refreshData whenever a member is signed in.
            RouteBuilders.loginRoute().navigate(requireActivity())
        }
    }

    /** The zone shows again (after a login, say): it loads for whoever is signed in now. */
    override fun onResume() {
        super.onResume()
        refreshData()
        val session = SessionManager.getInstance()
        // The code is cleared before binding, so a later resume cannot bind the same code twice.
        session.lineAuthCode?.let { code ->
            session.lineAuthCode = null
            bindLine(code)
        }
    }

    /** The LINE binding dialog, with the reward that binding brings. */
    private fun showLineBinding(channelId: String) {
        // A failed reward request only drops the reward text; the dialog is still shown.
        viewLifecycleOwner.lifecycleScope.launch {
            val reward = try {
                ApiResponses.parse(brivaNorService.getLineJoiningReward(AppConfigHelper.getShopId()))
            } catch (e: Exception) {
                null
            }
            // A price reward wins over a percent one. With both present only the price text is
            // used, and with neither the text is null.
            val text = LineJoiningRewardHelper.getDiscountPrice(reward)?.let { getString(R.string.line_binding_reward_price, it.toPlainString()) }
                ?: LineJoiningRewardHelper.getDiscountPercent(reward)?.let { getString(R.string.line_binding_reward_percent, it.toPlainString()) }
            // The text is kept only when the reward has e-coupons. Otherwise null goes in and the
            // dialog hides its reward line.
            val dialog = LineBindingEntryDialogFragment.newInstance(text.takeIf { LineJoiningRewardHelper(requireContext(), reward).hasECoupons() })
            dialog.onTextClickListener = { privacyViewModel.getLineBindingPrivacyPolicyHtml(viewLifecycleOwner.lifecycleScope) }
            dialog.onButtonClickListener = { loginWithLine(channelId) }
            // Kept so that the bindingResult observer can dismiss this dialog later.
            lineDialog = dialog
            dialog.show(childFragmentManager, ENTRY_LINE_BINDING)
        }
    }

    /** LINE's login page for the shop's channel; it returns to the app's scheme (host linebinding) with a code. */
    private fun loginWithLine(channelId: String) {
        // Marks in the session that a LINE binding is under way before the browser leaves the app.
        SessionManager.getInstance().isWaitingForLineBinding = true
        // An authorization code request: response_type code with profile scope. state carries the
        // member id, and the redirect uses the app's ref_scheme with host linebinding.
        val url = android.net.Uri.parse(LineSdkEnvConfig().webLoginPageUrl).buildUpon()
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", channelId)
            .appendQueryParameter("redirect_uri", getString(R.string.ref_scheme) + "://linebinding")
            .appendQueryParameter("state", AppConfigHelper.getMemberId().toString())
            .appendQueryParameter("scope", "profile")
            .build()
        // startActivity throws ActivityNotFoundException if no app can open the URL.
        startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, url))
    }

    /** Binds the LINE account that LINE's [code] stands for to the member, proven by their VIP hash. */
    private fun bindLine(code: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The hash is fetched for the current member right before binding.
                val hash = VipMemberHashInfoFetcher(AppConfigHelper.getMemberId()).fetch().HashCode
                // Posting here reuses the bindingResult observer, which dismisses the dialog and
                // shows the success popup.
                viewModel.bindingResult.value = ApiResponses.parse(brivaNorService.bindLineMember(AppConfigHelper.getShopId(), code, hash))
            } catch (e: Exception) {
                // Cancellation is rethrown, so leaving the page stops the coroutine instead of
                // showing a failure toast.
                if (e is kotlinx.coroutines.CancellationException) throw e
                BrivaNorToastHandler(this@BrivaNorFragmentV3)(ToastMessage(getString(R.string.line_binding_failed)))
            }
        }
    }

    /** Loads the member zone again: the card, then stamps and store credit. */
    fun refreshData() {
        val memberId = AppConfigHelper.getMemberId()
        // A member id of 0 counts as signed out.
        val signedIn = memberId != 0
        requireView().findViewById<View>(R.id.brivanor_login_button)!!.visibility = if (signedIn) View.GONE else View.VISIBLE
        if (!signedIn) {
            // The zone needs a member: the main screen asks the visitor to log in.
            MainEvents.blurNotify.value = BlurNotifyEvent()
            // Both lists are emptied, so a previous member's entries do not stay on screen after
            // sign-out.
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
                // Runs and is awaited first. The card entry below then reads memberHelper.vipCard,
                // which this fragment never sets itself.
                SelriNorRepository(memberHelper).getSelriNorValue()
                // Each collector is handed the FlowCollector and must emit exactly one value.
                // single throws NoSuchElementException on none and IllegalArgumentException on
                // more; both end in the catch's toast.
                val stamps = flow<StampPointInfo> { StampPointDataCollector(this, memberId) }.single()
                val credit = flow<StoreCreditAccountResponse> {
                    StoreCreditAccountCollector(this, AppConfigHelper.getShopId(), memberId.toString())
                }.single()
                // listOfNotNull drops entries set to null. With stamps off and no credit account,
                // only the card and points entries remain. The credit balance has grouping and no
                // decimals, so 12345.6 shows as 12,346 in an English locale.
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
                // Both flows give only their first value. zone[1] is read as the member info for
                // employee referral; anything else there gives an empty
                // EmployeeReferralInfoWrapper.
                adapter.items = brivaNorItems(requireContext(), zone, viewModel.loadTierInfoFlow().first(), employeeReferral(zone[1] as? MemberInfo))
                adapter.notifyDataSetChanged()
            } catch (t: Throwable) {
                // A page closed while loading is no failure to show.
                if (t is kotlinx.coroutines.CancellationException) throw t
                // Falls back to the no-card text when the error has no message.
                toast(ToastMessage(t.message ?: getString(R.string.brivanor_no_card)))
            } finally {
                // Runs on success, failure and cancellation, so the progress never stays shown.
                showLoading(LoadingState(false))
            }
        }
    }

    /** A loyalty reward record's detail, as the shop's CRM gives it; a refusal is told. */
    private fun showRewardPointDetail(rewardId: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val detail = try {
                // On failure the coroutine toasts and returns early, so no dialog opens.
                // Cancellation is rethrown.
                RewardPointDetailCall(rewardId)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                BrivaNorToastHandler(this@BrivaNorFragmentV3)(ToastMessage(e.message ?: getString(R.string.brivanor_no_card)))
                return@launch
            }
            // Shows the detail's description and points.
            requireContext().showMessageDialog(getString(R.string.brivanor_reward_point_detail, detail.Description, detail.Point), null)
        }
    }

    /** Whether the member refers customers as an employee, with their referral code. */
    private suspend fun employeeReferral(info: MemberInfo?): EmployeeReferralInfoWrapper {
        // Without info or a referee code the member is not an employee referrer, and no request is
        // made.
        val code = info?.RefereeCode ?: return EmployeeReferralInfoWrapper()
        val isReferee = IsHasRefereeFetcher(AppConfigHelper.getShopId(), info.CellPhone, false).fetch()
        // Only an ApiResponse.Success whose data is true counts. An error or any other data gives
        // false, while the name and code are still passed on.
        return EmployeeReferralInfoWrapper((isReferee as? ApiResponse.Success)?.data == true, info.Name, code)
    }

    /** Deletes the member's photo, says how it went, and shows the zone again. */
    private fun deletePhoto() {
        val owner = object : PhotoOwner {
            // Unlike the owner in onViewCreated, this context is read once, when the object is
            // made.
            override val context = requireContext()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The shop may have removing photos off.
            val allowed = getMemberCardOperationSettings().getOrNull()?.IsRemovePhotoEnabled == true
            // && skips the removal when it is not allowed, and a failed removal counts as not
            // deleted.
            val deleted = allowed && removeMemberPhoto(AppConfigHelper.getShopId()).getOrDefault(false)
            PhotoDeleteResultHandler(owner)(PhotoDeleteResult(deleted))
            // The zone reloads whatever the outcome.
            refreshData()
        }
    }

    companion object {
        /** The camera photo's name in the app's pictures folder. */
        const val CAMERA_PHOTO = "member_photo.jpg"
        const val LINE_PRIVACY_VERSION = 1
        /**
         * Route names for TorlanixRouter, written as fully qualified args class names.
         */
        const val ROUTE_MEMBER_SETTING = "com.torlanix.base.router.args.BrivaNorSettingFragment"
        const val ROUTE_MEMBER_BINDING = "com.torlanix.base.router.args.MemberBindingFragment"
        const val ROUTE_REFEREE_LIST = "com.torlanix.base.router.args.LocationRefereeListFragment"
    }
}
