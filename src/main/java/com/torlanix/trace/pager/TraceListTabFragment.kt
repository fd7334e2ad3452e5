/*
 * Hosts TraceTelreMexFragment as a child in a frame whose generated id is kept in the saved state,
 * so after recreation the restored child finds its container again.
 */
package com.torlanix.trace.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.torlanix.trace.TraceTelreMexFragment

/** The trace tab: the member's favourite sale pages (the trace list in the build). */
class TraceListTabFragment : Fragment() {
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == View.NO_ID) {
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        }
        // An id is generated only when neither the field nor the saved state holds one;
        // generateViewId never returns an id that clashes with resource ids.
        if (containerId == View.NO_ID) containerId = View.generateViewId()
        return FrameLayout(inflater.context).apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            // The child is added only on first creation; after recreation the child fragment
            // manager restores it into the same id.
            childFragmentManager.beginTransaction().replace(view.id, TraceTelreMexFragment()).commit()
        }
    }

    private companion object {
        const val KEY_CONTAINER_ID = "trace_list_container_id"
    }
}
