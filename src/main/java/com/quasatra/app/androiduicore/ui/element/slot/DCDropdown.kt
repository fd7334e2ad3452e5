/*
 * Builds a dropdown in which a clickable value area toggles a block of options shown beneath it.
 * The toggle is a remembered boolean that starts as true, so the options are visible on first
 * display. renderDropdownElement unpacks a DCDropdownInfo and wraps the call to DCDropdown in a
 * lambda, which the preview then invokes at once.
 */
package com.quasatra.app.androiduicore.ui.element.slot

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.quasatra.app.morpheus.model.valueobject.DropdownElementModel
import com.quasatra.app.morpheus.model.valueobject.Style

/**
 * Dropdownコンポーネント
 */
@Composable
fun DCDropdown(model: DropdownElementModel? = null, style: Style? = null, valueContent: @Composable () -> Unit, optionContent: @Composable () -> Unit) {

    // 選択肢の表示状態（値部分のクリックで切り替え）
    var showOption by remember { mutableStateOf(true) }

    // The height may grow from 1dp up to the screen height in dp, and the content is packed to the
    // top, sitting at the start and centred vertically.
    Column(
        modifier = Modifier
            .heightIn(1.dp,(LocalConfiguration.current.screenHeightDp).dp)
            .wrapContentSize(Alignment.CenterStart),
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            modifier = Modifier
                .wrapContentSize(Alignment.Center)
                .clickable {
                    // Each click flips the flag, for example true to false to hide the options,
                    // and Compose then recomposes the column.
                    showOption = !showOption
                }
        ) {
            valueContent()
        }

        // When the flag is false, optionContent leaves the composition entirely, so any state it
        // remembered internally is discarded.
        if (showOption) {
            optionContent()
        }

    }

}

/**
 * UI情報からDropdown描画用のComposableを生成する
 */
fun renderDropdownElement(info: DCDropdownInfo): @Composable () -> Unit {
    // Destructuring follows the constructor order of DCDropdownInfo; the two content slots share
    // one type, so reordering them there would silently swap value and options.
    val (model, style, valueContent, optionContent) = info
    // The lambda defers composition, so DCDropdown's remembered state is created only when the
    // returned lambda runs inside a composable.
    return {
        DCDropdown(model, style, valueContent, optionContent)
    }
}

/**
 * プレビュー表示
 */
@Composable
@Preview
fun DCDropdownPreview() {
    // The trailing call invokes the returned lambda within this preview's composition.
    renderDropdownElement(
        DCDropdownInfo(
            model = DropdownElementModel(),
            valueContent = {
                Text(text = "Download")
            },
            optionContent = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp)
                        .border(color = Color.Black, width = 1.dp)
                        .background(color = Color(0x90, 0x90, 0x90)),
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row (
                        modifier = Modifier.clickable {

                        }
                    ) {
                        Text(text = "Chrome")
                    }
                    Row (
                        modifier = Modifier.clickable {

                        }
                    ) {
                        Text(text = "Safari")
                    }
                }
            }
        )
    )()
}
