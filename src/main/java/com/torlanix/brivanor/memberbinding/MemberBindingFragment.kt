package com.torlanix.brivanor.memberbinding

import androidx.fragment.app.Fragment

/**
 * Member binding page. Its dialogs (app.brivanor.binding.DialogClickHandler, callback 0) close the
 * hosting activity.
 */
class MemberBindingFragment : Fragment()
