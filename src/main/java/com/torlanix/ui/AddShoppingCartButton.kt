package com.torlanix.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** A button that runs its cart action (adding to the cart) when pressed or confirmed. */
class AddShoppingCartButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    fun interface CartAction {
        fun execute()
    }

    lateinit var cartAction: CartAction
}
