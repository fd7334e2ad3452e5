package com.torlanix.base.views.dialog

import androidx.fragment.app.DialogFragment

/** A dialog fragment that shows a view of its subclass's own; its close button dismisses it unless it is made non-cancelable. */
open class CustomViewDialogFragment : DialogFragment()
