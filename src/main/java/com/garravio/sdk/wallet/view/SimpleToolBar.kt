package com.garravio.sdk.wallet.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** The wallet screens' tool bar: a navigation button and a title, both in one content colour. */
class SimpleToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val navigationButton = ImageButton(context).apply { background = null }
    private val titleView = TextView(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(navigationButton)
        addView(titleView)
    }

    fun setNavigationButton(@DrawableRes icon: Int, @ColorInt tint: Int, onClick: () -> Unit) {
        navigationButton.setImageResource(icon)
        navigationButton.imageTintList = ColorStateList.valueOf(tint)
        navigationButton.setOnClickListener { onClick() }
    }

    fun setContentColor(@ColorInt color: Int) {
        navigationButton.imageTintList = ColorStateList.valueOf(color)
        titleView.setTextColor(color)
    }

    /** The left (navigation) icon, tinted, with its action. */
    fun setLeftIcon(@DrawableRes icon: Int, @ColorInt tint: Int, onClick: () -> Unit) = setNavigationButton(icon, tint, onClick)

    fun setTitle(title: CharSequence) {
        titleView.text = title
    }

    fun setTitleColor(@ColorInt color: Int) {
        titleView.setTextColor(color)
    }

    /** Tints the navigation button. */
    fun t(@ColorInt color: Int) {
        navigationButton.imageTintList = ColorStateList.valueOf(color)
    }

    /** Tints the whole bar's content: the navigation button and the title. */
    fun o(@ColorInt color: Int) = setContentColor(color)
}
