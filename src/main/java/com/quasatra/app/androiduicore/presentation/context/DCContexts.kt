package com.quasatra.app.androiduicore.presentation.context

import androidx.compose.runtime.compositionLocalOf
import kotlinx.serialization.json.JsonElement

/** The theme's global style from the app's init config. */
data class DCGlobalStyle(val style: JsonElement?)

/** The list item an element is drawn for, if any. */
data class DynamicListContent(val listIndex: String? = null)

/** What the shown page is (path, page id ...): the system part of the events its elements send. */
data class PageInfoContext(val info: Map<String, String?> = emptyMap())

val LocalPageContext = compositionLocalOf { PageInfoContext() }
