package com.torlanix.brivanor.v2.loyaltypoint

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** What a loyalty point list shows when it has no rows: its wording. */
class MemberLoyaltyPointEmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var emptyWording: String
        get() = text.toString()
        set(value) { text = value }
}
