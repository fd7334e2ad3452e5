package com.quasatra.app.androiduicore.ui.element.slot

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.morpheus.model.valueobject.DropdownElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

/**
 * Compose UI情報
 */
@Stable
data class DCDropdownInfo(
    override val model: DropdownElementModel? = null,
    override val style: Style? = null,
    /** 値表示部分 */
    val valueContent: @Composable () -> Unit,
    /** オプション表示部分 */
    val optionContent: @Composable () -> Unit
) : DCElementUIInfo
