/*
 * Builds the post-activation page, colours it from the shared theme, and sends almost every user
 * action to one forward step that opens the add-card destination. The close button is the one
 * exception: it finishes the activity with a Cancel result instead. onCreateView looks up the
 * views and wires the click handlers and the theme observer. onViewCreated adds the back-press
 * callback and the result listeners, then opens the description dialog that matches the screen
 * mode.
 */
package com.garravio.sdk.wallet

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.wallet.ui.*
import com.garravio.sdk.wallet.view.SimpleToolBar
import statusbar.StatusBarStyler

/**
 * Success screen shown after the wallet has been activated.
 */
class ActivateSuccessFragment : Fragment() {
    /**
     * Scoped to the host activity, so the theme, status bar state and launch settings are shared
     * with other fragments of that activity, such as the pay-fail dialog.
     */
    private val viewModel: WalletActivityViewModel by activityViewModels()

    /**
     * Every continue path in this fragment ends here, opening the add-card destination with
     * NavMode.Replace.
     */
    private fun navigateNext() {
        WalletUi.openFragmentWithDefaults(
            requireActivity(),
            AddCardDestination(), mode = NavMode.Replace
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_activate_success, container, false)
        // The !! makes an id missing from the layout fail at once with a NullPointerException
        // instead of causing a later null access.
        val pageLayout = view.findViewById<View>(R.id.activate_success_page)!!
        val toolBar = view.findViewById<SimpleToolBar>(R.id.activate_success_toolbar)!!
        val checkIcon = view.findViewById<ImageView>(R.id.check_icon)!!
        val titleTextView = view.findViewById<TextView>(R.id.activate_success_title)!!
        val descriptionTextView = view.findViewById<TextView>(R.id.activate_success_description)!!
        val cardAccountBtn = view.findViewById<View>(R.id.credit_card_entry)!!
        val storedValueBtn = view.findViewById<View>(R.id.stored_value_entry)!!
        val exitButton = view.findViewById<TextView>(R.id.activate_success_exit)!!

        // Starts with a fixed dark status bar colour; the theme observer below repaints the status
        // bar each time a theme value arrives.
        StatusBarStyler.updateStatusBarColor(
            ContextCompat.getColor(requireContext(), R.color.black_800), false, viewModel.statusBar
        )
        // Closing does not move forward: it finishes the activity with ErrorKind.Cancel.
        toolBar.setNavigationButton(R.drawable.icon_common_close, requireContext().getColor(R.color.black_100)) {
            WalletUi.finishWithResult(requireActivity(), ErrorKind.Cancel)
        }

        exitButton.setOnClickListener {
            navigateNext()
        }

        // The card and stored-value entries do not open separate flows here; both lead to the same
        // add-card step as the exit button.
        cardAccountBtn.setOnClickListener {
            navigateNext()
        }

        storedValueBtn.setOnClickListener {
            navigateNext()
        }

        // The primary colour fills the page, toolbar and status bar, and the minor colour tints
        // the foreground content. Color.parseColor throws IllegalArgumentException on a malformed
        // string, such as one without a leading '#'.
        viewModel.theme.observe(viewLifecycleOwner) {
            val primaryColor = android.graphics.Color.parseColor(it.color.primaryColor)
            StatusBarStyler.updateStatusBarColor(primaryColor, false, viewModel.statusBar)
            pageLayout.background = ColorDrawable(primaryColor)
            toolBar.background = ColorDrawable(primaryColor)
            val minorColor = android.graphics.Color.parseColor(it.color.minorColor)
            toolBar.setContentColor(minorColor)
            DrawableCompat.setTint(checkIcon.drawable, minorColor)
            titleTextView.setTextColor(minorColor)
            descriptionTextView.setTextColor(minorColor)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed;
        // while it is active, back moves forward instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            navigateNext()
        }

        // A result reported through either listener also continues to the add-card step.
        listenForCardResult {
            navigateNext()
        }

        listenForStoredValue {
            navigateNext()
        }

        // Offers the continue action that fits the current screen mode; other modes offer none
        val showDescriptionDialog = DescriptionDialogLauncher(this)
        val description: String
        val action: () -> Unit
        // Both handled modes show the same description string; only the action object passed to
        // the dialog differs.
        when (viewModel.launchSettings.screenMode) {
            ScreenMode.PayOffline -> {
                description = getString(R.string.activate_success_continue_pay)
                action = PayOfflineAction(this)
            }
            ScreenMode.ConfirmToPay -> {
                description = getString(R.string.activate_success_continue_pay)
                action = ConfirmToPayAction(this)
            }
            else -> return
        }

        showDescriptionDialog(description, action)
    }
}
