/*
 * Shows text as a short toast in one call, from Kotlin or, through JvmStatic, from Java.
 */
package com.torlanix.utils

import android.content.Context
import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun show(context: Context, text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
