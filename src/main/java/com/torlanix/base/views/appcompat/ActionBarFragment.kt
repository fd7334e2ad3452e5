package com.torlanix.base.views.appcompat

import androidx.fragment.app.Fragment

/** Base of the app's pages shown under an action bar. */
abstract class ActionBarFragment : Fragment()
