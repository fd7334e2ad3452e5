package com.torlanix.brivanor.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import api.coroutines.insertOrUpdateCarrierCode
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * The member's invoice carrier (route InvoiceCarrierFragment, which the member zone's entry opens
 * through MainEvents.memberAction): the code entered is saved with the shop, which says when it
 * is not a carrier code; a saved code closes the page.
 */
class InvoiceCarrierFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.invoice_carrier_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val code = view.findViewById<EditText>(R.id.invoice_carrier_code)!!
        val error = view.findViewById<TextView>(R.id.invoice_carrier_error)!!
        view.findViewById<View>(R.id.invoice_carrier_save)!!.setOnClickListener {
            viewLifecycleOwner.lifecycleScope.launch {
                insertOrUpdateCarrierCode(AppConfigHelper.getShopId(), code.text.toString().trim())
                    .onSuccess {
                        ToastUtils.show(requireContext(), getString(R.string.invoice_carrier_saved))
                        requireActivity().finish()
                    }
                    .onFailure { error.text = it.message ?: getString(R.string.data_error) }
            }
        }
    }
}
