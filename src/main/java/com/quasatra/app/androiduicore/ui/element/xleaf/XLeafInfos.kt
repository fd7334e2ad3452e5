/*
 * Declares the render inputs of the box, column, row and grid elements, each a nullable model with
 * a nullable style, and the main-axis and cross-axis pairs their layouts use.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Stable
import androidx.compose.ui.Alignment
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.BoxElementModel
import com.quasatra.app.morpheus.model.valueobject.ColumnElementModel
import com.quasatra.app.morpheus.model.valueobject.GridElementModel
import com.quasatra.app.morpheus.model.valueobject.RowElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

@Stable
data class DCBoxInfo(override val model: BoxElementModel? = null, override val style: Style? = null) : DCElementUIInfo

@Stable
data class DCColumnInfo(override val model: ColumnElementModel? = null, override val style: Style? = null) : DCElementUIInfo

@Stable
data class DCRowInfo(override val model: RowElementModel? = null, override val style: Style? = null) : DCElementUIInfo

@Stable
data class DCGridInfo(override val model: GridElementModel? = null, override val style: Style? = null) : DCElementUIInfo

/** A column's vertical arrangement and horizontal alignment. */
data class DCColumnLayout(val mainAxis: Arrangement.Vertical, val crossAxis: Alignment.Horizontal)

/** A row's horizontal arrangement and vertical alignment. */
data class DCRowLayout(val mainAxis: Arrangement.Horizontal, val crossAxis: Alignment.Vertical)

/**
 * Same shape as a column's layout but its own type, for a grid's columns: vertical arrangement
 * along the main axis, horizontal alignment across it.
 */
data class DCGridColumnLayout(val mainAxis: Arrangement.Vertical, val crossAxis: Alignment.Horizontal)

/**
 * The grid counterpart of a row's layout: horizontal arrangement along the main axis, vertical
 * alignment across it.
 */
data class DCGridRowLayout(val mainAxis: Arrangement.Horizontal, val crossAxis: Alignment.Vertical)
