package com.quasatra.app.androiduicore.ui.element

import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

/** What an element's renderer draws from: its (merged) model and its style. */
interface DCElementUIInfo {
    val model: ElementModel?
    val style: Style?
}
