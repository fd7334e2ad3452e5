/*
 * Bundles a button's model, style and click handler; renderButtonElement destructures them by
 * position, so reordering these properties changes what it receives.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

@Stable
data class DCButtonInfo(
  override val model: ButtonElementModel?,
  override val style: Style?,
  val onClick: (List<String>?) -> Unit = {},
) : DCElementUIInfo
