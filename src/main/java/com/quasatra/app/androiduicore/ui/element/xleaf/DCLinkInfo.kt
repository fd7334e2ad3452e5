/*
 * Describes a link element for the UI: an optional model and style plus a required click handler
 * that receives the link as Any.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.LinkElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

@Stable
data class DCLinkInfo(
    override val model: LinkElementModel? = null,
    override val style: Style? = null,
    val onClick: (link: Any) -> Unit,
) : DCElementUIInfo
