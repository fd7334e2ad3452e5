/*
 * newInstance stores the referral code in the arguments, which survive recreation; onCreateView
 * builds an image above the code text and keeps both in binding, and onViewCreated, which runs
 * after it, has QrCodeGenerator encode the same code and passes the outcome to a
 * ReferralQrCallback made with this fragment.
 */
package com.torlanix.referee

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.referee.ReferralQrCallback
import qrcode.QrCodeGenerator

/** Shows an employee's referral code as a QR code for a customer to scan, with the code below it. */
class EmployeeReferralCodePopup : DialogFragment() {
    class Binding(val root: LinearLayout, val qrImage: ImageView, val codeText: TextView)

    lateinit var binding: Binding

    /**
     * Read from the arguments on each access; requireArguments throws when the fragment has none,
     * and a missing key gives an empty string.
     */
    private val referralCode: String get() = requireArguments().getString(ARG_REFERRAL_CODE).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val qrImage = ImageView(context)
        val codeText = TextView(context).apply { text = referralCode }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(qrImage)
            addView(codeText)
        }
        // Assigned here, so binding is set before onViewCreated starts the generation.
        binding = Binding(root, qrImage, codeText)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        QrCodeGenerator().generate(referralCode, QR_SIZE, ReferralQrCallback(this))
    }

    companion object {
        private const val ARG_REFERRAL_CODE = "referralCode"
        private const val QR_SIZE = 480

        @JvmStatic
        fun newInstance(referralCode: String) = EmployeeReferralCodePopup().apply { arguments = bundleOf(ARG_REFERRAL_CODE to referralCode) }
    }
}
