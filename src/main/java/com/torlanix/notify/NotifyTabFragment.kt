package com.torlanix.notify

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout

/** The notifications page with its tabs; marking all read clears each tab's dot. */
class NotifyTabFragment : Fragment() {
    lateinit var tabLayout: NotifyTabLayout
}

/** The notification tabs, whose strip holds the tabs' views. */
class NotifyTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {
    val tabStrip: ViewGroup get() = getChildAt(0) as ViewGroup
}
