package app.search

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.forgetcard.ViewStateClickListener

/** The header of a search result list; a click on it goes to [listener]. */
class SearchHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var listener: OnItemClickListener? = null

    init {
        setOnClickListener(ViewStateClickListener(this, 2))
    }

    interface OnItemClickListener {
        fun onItemClick()
    }
}
