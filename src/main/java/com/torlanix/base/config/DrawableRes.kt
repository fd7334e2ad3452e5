package com.torlanix.base.config

import android.content.Context
import android.content.SharedPreferences
import app.main.AppContextHolder

/** The CMS feature preferences (pay+buy, SKU size chart), read from the app context. */
class DrawableRes private constructor() {
    val preferences: SharedPreferences
        get() = AppContextHolder.context.getSharedPreferences("com.torlanix.cms.preference", Context.MODE_PRIVATE)

    companion object {
        private val instance = DrawableRes()

        @JvmStatic
        fun getInstance(): DrawableRes = instance
    }
}
