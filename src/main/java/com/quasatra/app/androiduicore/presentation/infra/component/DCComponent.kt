/*
 * Renders a component as a grid of named areas. DCComponent provides the component state through
 * LocalComponentUIState and shows a loading placeholder while that state reports processing.
 * Otherwise it wraps the content in EventHandler, with an anchor keyed by the component id.
 * DCComponentContent reads the state back and builds a map from area keys to content-rendering
 * lambdas. It passes that map and the row template to DCAreasLayout inside a style container.
 */
package com.quasatra.app.androiduicore.presentation.infra.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

import com.quasatra.app.androiduicore.presentation.element.DCContent
import com.quasatra.app.androiduicore.presentation.hoc.event.EventHandler
import com.quasatra.app.androiduicore.presentation.hoc.href.dcAnchor
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer
import com.quasatra.app.androiduicore.ui.area.DCAreasLayout
import com.quasatra.app.androiduicore.ui.area.DCAreasLayoutInfo
import com.quasatra.app.androiduicore.ui.commoncomponent.LoadingComponent
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel

@Composable
fun DCComponent(uiState: ComponentUIState) {
    DCLogger.log(LogLevel.Verbose) {"[UICORE] DCComponent componentId = ${uiState.componentState.componentId}"}
    CompositionLocalProvider(LocalComponentUIState provides uiState.componentState) {
        if (uiState.isProcessing()) {
            LoadingComponent("Component Machine isProcessing", Modifier.fillMaxWidth())
        } else {
            EventHandler {
                // DCComponentContent reads LocalComponentUIState, so outside this provider it
                // would see defaultComponentUIState instead.
                DCComponentContent(Modifier.dcAnchor(uiState.componentState.componentId))
            }
        }
    }
}

@Composable
fun DCComponentContent(modifier: Modifier = Modifier) {

    val localComponentState = LocalComponentUIState.current
    val selfStyle = localComponentState.selfStyle
    // Each row overwrites this, so it ends as the size of the last template row; with an empty
    // template it stays 1 while rows is 0.
    var columns = 1
    val rows = localComponentState.areaTemplate.size
    val areaTemplate = localComponentState.areaTemplate

    val contentLambdaMap = mutableMapOf<String, @Composable () -> Unit>()

    for (row in localComponentState.areaTemplate) {
        columns = row.size
        for (areaName in row) {
            // Area names missing from the area map, or mapped to null, get no entry and render
            // nothing.
            val area = localComponentState.area[areaName] ?: continue
            val contentName = area.content
            // First area key whose content matches this area's content
            val key = localComponentState.area.entries.find {
                it.value?.content == contentName
            }?.key ?: continue
            val params: @Composable () -> Unit = { generateDCContent(areaContentName = contentName)() }
            // Areas sharing one content string collapse onto the first matching key. For example,
            // with template [["a","b"]] and areas a and b both holding "x", only "a" is stored and
            // "b" gets no lambda.
            contentLambdaMap[key] = params
        }
    }

    DCStyleContainer(style = selfStyle) {
        // Gaps are fixed at zero, and the returned lambda is invoked at once inside the style
        // container.
        renderAreasTemplate(columns = columns,
            rows = rows,
            columnGap = 0,
            rowGap = 0,
            modifier = modifier.then(Modifier.fillMaxWidth()),
            areaTemplate = areaTemplate,
            contentMap = contentLambdaMap)()
    }
}

fun generateDCContent(areaContentName: String?): @Composable () -> Unit {
    return { DCContent(areaContentName) }
}


fun renderAreasTemplate(columns: Int, rows: Int, columnGap: Int?,
                        rowGap: Int?, modifier: Modifier, areaTemplate: List<List<String>>,
                        contentMap: Map<String, @Composable () -> Unit> = mutableMapOf()): @Composable () -> Unit {
    return {
        DCAreasLayout(
            layoutInfo = DCAreasLayoutInfo(
                columns = columns,
                rows = rows,
                columnGap = columnGap,
                rowGap = rowGap,
                contentMap = contentMap,
                areaTemplate = areaTemplate
            ),
            modifier = modifier
        )
    }
}

/**
 * This is a static local, so a changed value recomposes the whole provided subtree.
 */
val LocalComponentUIState: ProvidableCompositionLocal<ComponentState> = staticCompositionLocalOf { defaultComponentUIState }
