package com.torlanix.utils

import android.view.View
import com.torlanix.R

/** Tags views with what analytics reports for them. */
object FAEventTagUtil {
    /** The sale page id or code [objId] that a tap on this product card reports. */
    @JvmStatic
    fun setImageCardTag(view: View, objId: String?) = view.setTag(R.id.fa_event_object_id, objId)
}
