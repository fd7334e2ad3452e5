/*
 * Inflates the navigation page layout and holds its root FrameLayout, the RecyclerView and the
 * scroll-to-top ImageView, so the fragment reaches them without repeated lookups.
 */
package com.torlanix.navigationpage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.torlanix.R

/** View binding of R.layout.navigation_page: the entry list and its scroll-to-top button. */
class NavigationPageBinding private constructor(
    private val root: FrameLayout,
    val recyclerView: RecyclerView,
    val scrollTopButton: ImageView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): NavigationPageBinding {
            // Not attached to parent here; the fragment returns this root from onCreateView.
            val root = inflater.inflate(R.layout.navigation_page, parent, false)
            // A root that is not a FrameLayout, or a missing id, throws here, during inflate.
            return NavigationPageBinding(
                root as FrameLayout,
                root.findViewById<RecyclerView>(R.id.navigation_page_list)!!,
                root.findViewById<ImageView>(R.id.navigation_page_scroll_top)!!,
            )
        }
    }
}
