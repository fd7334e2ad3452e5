/*
 * Shows a frameless dialog that asks the user to confirm a login by SMS. The positive button asks
 * the use-case view model to send a code, and the negative button leaves the wallet. The theme and
 * token handling come from the activity-scoped view model. The dialog's own view model, built from
 * a wallet client and the current trade id, drives the loading, sent and result LiveData. Every
 * observer is bound to the view lifecycle. A sent code opens the SMS verification screen and a
 * result goes to callback, and both then close the dialog.
 */
package com.garravio.sdk.wallet

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.wallet.ui.NavMode
import app.wallet.ui.UseCaseViewModel
import app.wallet.ui.UseCaseViewModelFactory
import app.wallet.ui.WalletUi
import walletcore.WalletUseCase
import app.wallet.ui.openFragmentWithDefaults

/**
 * Not cancelable, so back presses and outside touches are ignored. It closes only through the
 * negative button (which cancels the wallet), a sent code or a result.
 */
internal class VerifySmsDialogFragment : DialogFragment() {
    /**
     * Scoped to the host activity, so theme, tradeInfo and updateToken are the same instance other
     * fragments of that activity see.
     */
    private val mainViewModel: WalletActivityViewModel by activityViewModels()

    /**
     * The factory runs on first access, which happens in onCreateView, so requireContext and
     * mainViewModel are ready by then.
     */
    private val verifyViewModel: UseCaseViewModel<LoginIntentData> by viewModels {
        UseCaseViewModelFactory(
            WalletUseCase(
                WalletUtils.buildClient(requireContext()),
                mainViewModel.tradeInfo.id
            )
        )
    }

    private lateinit var root: View

    /**
     * Each lazy lookup reads root, so none may be touched before onCreateView assigns it; the !!
     * throws if the layout lacks the id.
     */
    private val descriptionView by lazy { root.findViewById<TextView>(R.id.description)!! }
    private val positiveButton by lazy { root.findViewById<TextView>(R.id.dialog_positive_btn)!! }
    private val negativeButton by lazy { root.findViewById<TextView>(R.id.dialog_negative_btn)!! }
    private val progressBar by lazy { root.findViewById<ProgressBar>(R.id.dialog_verify_sms_progressbar)!! }

    var callback: WalletResultHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment)
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        root = inflater.inflate(R.layout.dialog_up_down, container, false)
        mainViewModel.theme.observe(this.viewLifecycleOwner) { config ->
            config?.also { theme ->

                val colorInt = Color.parseColor(theme.color.primaryColor)
                DrawableCompat.setTint(positiveButton.background, colorInt)
                positiveButton.setTextColor(Color.parseColor(theme.color.minorColor))
                // Fills the description template with the wallet name.
                descriptionView.text = String.format(getString(R.string.dialog_duplicated_login_desc), theme.walletName)
                progressBar.indeterminateTintList = ColorStateList.valueOf(colorInt)
            }

        }
        positiveButton.setOnClickListener { verifyViewModel.sendSmsCode() }
        // Cancelling the login's verification leaves the wallet, as a cancel.
        negativeButton.setOnClickListener {
            dismiss()
            WalletUi.finishWithResult(requireActivity(), ErrorKind.Cancel)
        }
        // Null or false hides the bar with GONE, so it takes no layout space.
        verifyViewModel.loading.observe(this.viewLifecycleOwner) {
            if (it == true) {
                progressBar.visibility = View.VISIBLE
            } else {
                progressBar.visibility = View.GONE
            }
        }
        // A null value is ignored. A sent intent opens SmsVerificationFragment on the back stack
        // with its login intent id and display cellphone, then closes this dialog.
        verifyViewModel.sent.observe(this.viewLifecycleOwner) {
            it?.also { sent ->
                requireActivity().openFragmentWithDefaults(
                    SmsVerificationFragment(),
                    Bundle().apply {
                        putString("login.intent.id", sent.loginIntentId)
                        putString("param1", sent.displayCellphone)
                    },
                    NavMode.AddStack
                )
                dismiss()
            }
        }
        // With no callback set, a result only dismisses the dialog.
        verifyViewModel.result.observe(this.viewLifecycleOwner) { result ->
            result?.also { walletResult ->
                callback?.invoke(walletResult)
                dismiss()
            }
        }
        // Hands the use-case view model to observeViewModel together with
        // mainViewModel.updateToken.
        observeViewModel(verifyViewModel, mainViewModel::updateToken)
        return root
    }

    override fun onStart() {
        super.onStart()
        val w = resources.displayMetrics.widthPixels
        // The window exists by onStart, so it is sized here: 80% of the screen width, e.g. 1080 px
        // gives 864, with the height wrapping its content.
        dialog?.window?.setLayout((w * .8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
