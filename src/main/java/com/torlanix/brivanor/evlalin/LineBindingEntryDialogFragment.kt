package com.torlanix.brivanor.evlalin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.evlalin.EntryClickListener
import app.evlalin.MultiTargetClickListener
import com.torlanix.R

/** The dialog that invites the member to bind LINE: a text link and a button, each with the callback its host sets. */
class LineBindingEntryDialogFragment : DialogFragment() {
    var onTextClickListener: (() -> Unit)? = null
    var onButtonClickListener: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.line_binding_entry_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.line_binding_reward)!!.apply {
            text = arguments?.getString(ARG_REWARD)
            visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.line_binding_privacy)!!.setOnClickListener(EntryClickListener(this, 0))
        view.findViewById<View>(R.id.line_binding_button)!!.setOnClickListener(MultiTargetClickListener(this, 0))
    }

    companion object {
        private const val ARG_REWARD = "reward"

        /** With the joining reward's text, none when [reward] is null. */
        fun newInstance(reward: String?) = LineBindingEntryDialogFragment().apply { arguments = bundleOf(ARG_REWARD to reward) }
    }
}
