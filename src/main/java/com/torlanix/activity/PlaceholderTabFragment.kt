package com.torlanix.activity

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Stands in for a top-level tab whose screen is not in the build yet: it shows the tab's title.
 */
abstract class PlaceholderTabFragment(private val title: String) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = title
            gravity = Gravity.CENTER
        }
}
