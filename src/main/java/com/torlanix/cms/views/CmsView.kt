package com.torlanix.cms.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The list of a CMS page's modules; [refresh] loads the page again. */
class CmsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    var onRefresh: (() -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun refresh() {
        onRefresh?.invoke()
    }
}
