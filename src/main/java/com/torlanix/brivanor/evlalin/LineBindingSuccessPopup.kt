package com.torlanix.brivanor.evlalin

import androidx.fragment.app.DialogFragment

/** The popup telling the member their LINE account is bound; its button dismisses it. */
class LineBindingSuccessPopup : DialogFragment()
