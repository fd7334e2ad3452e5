/*
 * Base fragment for a code-verification screen. It inflates a layout holding a toolbar, a progress
 * bar and a Compose area, then connects two view models to them. The subclass's VerifyViewModel
 * supplies colors, input and resend state, loading, results and failure events. The
 * activity-scoped VerifyFragmentViewModel supplies theme, status bar and timer info. Timer info
 * starts a countdown and stores its length as cooldown, which a later resend result reuses to
 * restart the countdown.
 */
package com.garravio.sdk.wallet

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.map
import com.garravio.sdk.wallet.view.SimpleToolBar
import app.wallet.ui.BaseResponse
import app.wallet.ui.CountdownTickHandler
import app.wallet.ui.NoReceiveSmsSectionState
import app.wallet.ui.ResendCountDownTimer
import app.wallet.ui.VerifyCodeFieldState
import app.wallet.ui.VerifyScreen
import app.wallet.ui.VerifyViewModel
import app.wallet.ui.WalletUi
import statusbar.StatusBarStyler

abstract class AbstractVerifyFragment<Resend : BaseResponse, Verify : BaseResponse> : Fragment() {

    abstract fun getViewModel(): VerifyViewModel<Resend, Verify>

    /**
     * Scoped to the activity, so this instance is shared with the host activity and any other
     * fragment that asks for it there.
     */
    internal val walletViewModel: VerifyFragmentViewModel by activityViewModels()

    /**
     * Only one countdown is kept at a time: every restart cancels the previous one first, and
     * onDestroyView cancels it and clears it.
     */
    private var resendTimer: ResendCountDownTimer? = null

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The three lookups below use !!, so the layout must contain all three ids or view
        // creation throws.
        val view = inflater.inflate(R.layout.fragment_verify, container, false)
        val composeView = view.findViewById<ComposeView>(R.id.verify_compose)!!
        val simpleToolBar = view.findViewById<SimpleToolBar>(R.id.verify_toolbar)!!
        val loadingProgressBar = view.findViewById<ProgressBar>(R.id.verify_progressbar)!!

        StatusBarStyler.style(
            ContextCompat.getColor(requireContext(), R.color.black_100),
            true,
            walletViewModel.statusBar
        )
        simpleToolBar.setLeftIcon(R.drawable.icon_common_close, requireContext().getColor(R.color.black_800)) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        simpleToolBar.setTitleColor(ContextCompat.getColor(requireContext(), R.color.black_900))

        // Ties the composition to the view's lifecycle, so it is released when the fragment's view
        // is destroyed even though the fragment lives on.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val colorState = getViewModel().uiState.observeAsState()
            VerifyScreen.Content(
                Color.parseColor(colorState.value?.primaryColor),
                Color.parseColor(colorState.value?.minorColor),
                requireArguments().getString("param1").orEmpty(),
                walletViewModel.uiState.map { it?.timerInfo?.seconds ?: 0 }.observeAsState(0).value,
                getViewModel().verifyStateLive.observeAsState(VerifyCodeFieldState()).value,
                getViewModel().resendStateLive.observeAsState(NoReceiveSmsSectionState()).value,
            )
        }

        walletViewModel.theme.observe(viewLifecycleOwner) {
            simpleToolBar.setTitle(resolveTitle(it.walletName))
            // Copies the theme colors into the verify view model's uiState, which the Compose
            // content above reads for its primary and minor colors.
            getViewModel().uiState.value = it.color
        }
        walletViewModel.uiState.observe(viewLifecycleOwner) {
            // For example, seconds = 60 gives a 60000 ms countdown ticking every 1000 ms, and
            // stores 60 as cooldown for later resends.
            it?.timerInfo?.let {
                resendTimer?.cancel()
                val timer = ResendCountDownTimer(
                    it.seconds * 1000L,
                    1 * 1000L,
                    TimeoutUpdateLambda(this@AbstractVerifyFragment)
                )
                getViewModel().cooldown = it.seconds
                resendTimer = timer
                timer.start()
            }
        }
        getViewModel().loading.observe(viewLifecycleOwner) {
            loadingProgressBar.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        // Null results are ignored, and the restart reads cooldown with !!, so timer info must
        // have arrived before any resend result does.
        getViewModel().resendResult.observe(viewLifecycleOwner) {
            it ?: return@observe
            // Restart the countdown with the duration stored from the last timer info
            resendTimer?.cancel()
            resendTimer = ResendCountDownTimer(
                getViewModel().cooldown!! * 1000L,
                1 * 1000L,
                CountdownTickHandler(this@AbstractVerifyFragment)
            ).also { it.start() }
        }
        getViewModel().verifyResult.observe(viewLifecycleOwner) {
            it ?: return@observe
            onVerifyResult(it)
        }

        getViewModel().events.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            WalletUi.showVerifyFailure(requireActivity(), event)
        }

        // Registers back handling before the shared observers are set up.
        addBackCallback(null, false)
        // Passes the activity view model's updateToken as a method reference, so token updates go
        // to the shared view model.
        observeViewModel(getViewModel(), walletViewModel::updateToken)

        return view
    }

    /**
     * Cancelling here stops the countdown from running past the view it updates.
     */
    override fun onDestroyView() {
        resendTimer?.cancel()
        resendTimer = null
        super.onDestroyView()
    }

    /**
     * Called only with non-null verify results.
     */
    abstract fun onVerifyResult(result: Verify)

    /**
     * Receives the wallet name from the theme and returns the text shown as the toolbar title.
     */
    abstract fun resolveTitle(title: String): String
}
