package com.torlanix.base.router.args

import android.os.Bundle
import androidx.core.os.bundleOf

/** The quick checkout's web page (route MelnoLorWebFragment): the address to open. */
class MelnoLorWebFragmentArgs(val extraUrl: String) {
    fun toBundle(): Bundle = bundleOf("extraUrl" to extraUrl)
}
