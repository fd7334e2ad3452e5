package com.torlanix.settings

import androidx.fragment.app.DialogFragment

/**
 * The debug menu's QA environment dialog. What it offers is not known from the code that shows it.
 */
class QaEnvSettingDialogFragment : DialogFragment()
