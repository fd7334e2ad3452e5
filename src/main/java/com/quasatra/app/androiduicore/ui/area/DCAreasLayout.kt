package com.quasatra.app.androiduicore.ui.area

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A grid of named areas as in CSS grid-template-areas: [areaTemplate] gives each row's area names,
 * a name repeated side by side spans those columns, and each area is drawn once, where it first
 * appears, with the content [contentMap] holds for it.
 */
data class DCAreasLayoutInfo(
    val columns: Int,
    val rows: Int,
    val columnGap: Int?,
    val rowGap: Int?,
    val contentMap: Map<String, @Composable () -> Unit>,
    val areaTemplate: List<List<String>>,
)

@Composable
fun DCAreasLayout(layoutInfo: DCAreasLayoutInfo, modifier: Modifier = Modifier) {
    val drawn = mutableSetOf<String>()
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy((layoutInfo.rowGap ?: 0).dp)) {
        layoutInfo.areaTemplate.take(layoutInfo.rows).forEach { row ->
            // Runs of one name become one cell as wide as the run.
            val cells = mutableListOf<Pair<String, Int>>()
            row.take(layoutInfo.columns).forEach { name ->
                if (cells.lastOrNull()?.first == name) cells[cells.lastIndex] = name to cells.last().second + 1
                else cells += name to 1
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy((layoutInfo.columnGap ?: 0).dp)) {
                cells.forEach { (name, span) ->
                    Box(modifier = Modifier.weight(span.toFloat())) {
                        if (drawn.add(name)) layoutInfo.contentMap[name]?.invoke()
                    }
                }
            }
        }
    }
}
