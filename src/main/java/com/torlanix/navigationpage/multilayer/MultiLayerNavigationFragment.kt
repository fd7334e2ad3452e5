package com.torlanix.navigationpage.multilayer

import androidx.fragment.app.Fragment

/** A page of the multi-layer navigation; its back button goes back through the activity's back dispatcher. */
class MultiLayerNavigationFragment : Fragment()
