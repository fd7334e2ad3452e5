/*
 * Holds the optional model and style plus the click callback that renderDCIcon and DCIcon read;
 * onClick defaults to a no-op rather than null.
 */
package com.quasatra.app.androiduicore.ui.element.leaf

import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.IconElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

@Stable
data class DCIconInfo(
    override val model: IconElementModel? = null,
    override val style: Style? = null,
    val onClick: ((Any) -> Unit)? = {}
) : DCElementUIInfo
