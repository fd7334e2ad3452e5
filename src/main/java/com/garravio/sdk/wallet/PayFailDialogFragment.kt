/*
 * Shows a non-cancelable payment-failure dialog whose single button is tinted from the shared
 * theme. That button dismisses the dialog and then runs cancelAction, if the caller set one.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

class PayFailDialogFragment : DialogFragment() {

    private val viewModel: WalletActivityViewModel by activityViewModels()

    private lateinit var rootView: View
    var cancelAction: (() -> Unit)? = null
    /**
     * The lazy lookup reads rootView, so it must run only after onCreateView assigns it; earlier
     * access throws UninitializedPropertyAccessException.
     */
    private val positiveButton: TextView by lazy {
        rootView.findViewById<TextView>(R.id.dialog_positive_btn)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setStyle(STYLE_NO_FRAME, R.style.CustomDialogFragment)
        // Back presses and taps outside the dialog cannot dismiss it, so the button is the only
        // way out.
        this.isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_pay_fail, container, false)
        viewModel.theme.observe(viewLifecycleOwner) {
            it?.let { themeData ->
                DrawableCompat.setTint(
                    positiveButton.background,
                    android.graphics.Color.parseColor(themeData.color.primaryColor)
                )
                positiveButton.setTextColor(android.graphics.Color.parseColor(themeData.color.minorColor))
            }
        }
        positiveButton.setOnClickListener {
            dismiss()
            cancelAction?.invoke()
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Sets the width to 80% of the screen, e.g. 1080 px gives 864 px, and lets the height
        // follow the content. This runs in onStart, when the dialog window exists.
        val width = (resources.displayMetrics.widthPixels * 0.80).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
