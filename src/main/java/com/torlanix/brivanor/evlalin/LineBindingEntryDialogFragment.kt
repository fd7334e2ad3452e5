package com.torlanix.brivanor.evlalin

import androidx.fragment.app.DialogFragment

/** The dialog that invites the member to bind LINE: a text link and a button, each with the callback its host sets. */
class LineBindingEntryDialogFragment : DialogFragment() {
    var onTextClickListener: (() -> Unit)? = null
    var onButtonClickListener: (() -> Unit)? = null
}
