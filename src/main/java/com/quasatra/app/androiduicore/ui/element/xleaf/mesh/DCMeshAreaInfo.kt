/*
 * Holds the model and style that a mesh area element's renderer draws from; both default to null,
 * so an empty info is valid.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf.mesh

import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.MeshAreaElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

@Stable
data class DCMeshAreaInfo(override val model: MeshAreaElementModel? = null, override val style: Style? = null) : DCElementUIInfo
