package com.torlanix.trace.backinstock

import androidx.fragment.app.Fragment

/** The member's back-in-stock alerts; signed out, its login control opens the login page (app.selrinor.FragmentClickListener). */
class BackInStockFragment : Fragment()
