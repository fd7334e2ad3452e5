package com.quasatra.app.androiduicore.presentation.hoc.event

import kotlinx.serialization.json.JsonElement

/** What an element adds to its events: its own payload ("$ap" in mappings), an input's text, a list index. */
data class EventAttr(
    val actionPayload: JsonElement?,
    val inputValue: String?,
    val listIndex: String?,
)
