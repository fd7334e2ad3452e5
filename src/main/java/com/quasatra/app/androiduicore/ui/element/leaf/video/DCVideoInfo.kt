/*
 * Holds the model and style a video element's renderer draws from, both null by default, with
 * style first positionally.
 */
package com.quasatra.app.androiduicore.ui.element.leaf.video

import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.Style
import com.quasatra.app.morpheus.model.valueobject.VideoElementModel

@Stable
data class DCVideoInfo(override val style: Style? = null, override val model: VideoElementModel? = null) : DCElementUIInfo
