package app.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.map.ActionClickListener

/** The store's name and address; a tap runs [onClickAction] (the store detail opens navigation to it). */
class ShopIntroView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var onClickAction: (() -> Unit)? = null

    val nameView = TextView(context)
    val addressView = TextView(context)

    init {
        orientation = VERTICAL
        addView(nameView)
        addView(addressView)
        setOnClickListener(ActionClickListener(this, 1))
    }

    fun bind(name: String?, address: String?) {
        nameView.text = name
        addressView.text = address
    }
}
