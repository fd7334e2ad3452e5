package com.torlanix.trace.pager

import com.torlanix.activity.PlaceholderTabFragment

/** The trace (favourites) list tab (placeholder until that screen comes into the build). */
class TraceListTabFragment : PlaceholderTabFragment("Trace list")
