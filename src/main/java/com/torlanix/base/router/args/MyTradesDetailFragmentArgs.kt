package com.torlanix.base.router.args

import android.os.Bundle
import androidx.core.os.bundleOf

/** The trade detail page's web address. */
class MyTradesDetailFragmentArgs(val url: String) {
    fun toBundle(): Bundle = bundleOf("url" to url)
}
