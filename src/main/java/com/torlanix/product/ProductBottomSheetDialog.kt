/*
 * Dialog that lays out its window as a bottom sheet when it is attached, at either a fixed 75% of
 * screen height or wrapped to its content. Subclasses choose the mode only by overriding sizeMode,
 * because onAttachedToWindow is final. Both modes copy the current window attributes first and
 * then override only size, position and, in the wrap mode, gravity and animation.
 */
package com.torlanix.product

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import app.main.AppContextHolder
import app.main.StyleRes

/**
 * Every instance uses the same companion style.
 */
open class ProductBottomSheetDialog(context: FragmentActivity) : Dialog(context, styleRes) {

    final override fun onAttachedToWindow() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // With no window, nothing is resized and the dialog keeps its style defaults.
        window?.let { window ->
            when (sizeMode) {
                SizeMode.FixHeight -> {
                    // The screen size comes from the application context's WindowManager, not from
                    // the dialog's own window.
                    val w = AppContextHolder.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = w.defaultDisplay
                    val point = Point()
                    display.getSize(point)

                    val screenHeight = point.y
                    // Worked example: a screen height of 2000 px gives maxHeight 1500 and y = 500.
                    val maxHeight = (screenHeight * 0.75).toInt()

                    val wlp = WindowManager.LayoutParams()
                    wlp.copyFrom(window.attributes)
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                    wlp.height = maxHeight
                    wlp.x = 0
                    // This y offset applies relative to whatever gravity was copied from the
                    // existing attributes, since this branch does not set gravity.
                    wlp.y = screenHeight - maxHeight

                    window.attributes = wlp
                }
                SizeMode.WrapHeight -> {
                    val wlp = WindowManager.LayoutParams()
                    wlp.copyFrom(window.attributes)
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT
                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                    wlp.x = 0
                    wlp.y = 0
                    // Bottom gravity pins the sheet to the screen edge, so a y of 0 means no
                    // offset from the bottom.
                    wlp.gravity = Gravity.BOTTOM
                    wlp.windowAnimations = StyleRes.NormalSkuDialogAnimation
                    window.attributes = wlp
                }
            }
        }
    }

    /**
     * This is read on each attach, so an override must return its value by the time the dialog is
     * shown.
     */
    open val sizeMode = SizeMode.FixHeight

    enum class SizeMode {
        FixHeight,
        WrapHeight,
    }

    companion object {
        val styleRes = StyleRes.TorlaNixBottomSheetDialogStyle
    }
}
