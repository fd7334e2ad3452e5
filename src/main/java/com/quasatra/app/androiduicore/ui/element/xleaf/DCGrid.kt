/*
 * Lays out a list of composables as a grid: DCGrid reads the column count and gaps from the model
 * and passes them to VerticalGrid inside a style container. VerticalGrid cuts the list into rows
 * of equal length and draws each one through RowWithItems, with vertical spacers between rows. The
 * string justify and items values from the enclosing layout context are mapped to Compose
 * arrangements and alignments by the two format helpers. RowWithItems gives its children a layout
 * context marked "Row" that also carries the tallest measured row height. renderGridElement wraps
 * the grid in a composable lambda, or returns an empty one when the model is hidden.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import android.content.res.Resources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor

import com.quasatra.app.androiduicore.presentation.context.LocalDCStyleLayoutContext
import com.quasatra.app.androiduicore.presentation.context.DCStyleContextProvider
import com.quasatra.app.androiduicore.presentation.context.DCStyleLayoutMeta
import com.quasatra.app.androiduicore.presentation.hoc.href.DCHref
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer

@Composable
fun DCGrid(
    info: DCGridInfo,
    list: List<@Composable () -> Unit> = emptyList(),
) {
    val gridElementModel = info.model
    val style = info.style
    val mColumns = gridElementModel?.column
    // Missing gaps fall back to 0 dp.
    val mRowGap = gridElementModel?.gap?.vertical ?: 0
    val mColumnGap =  gridElementModel?.gap?.horizontal ?: 0

    DCStyleContainer(style = style) {
        // The vertical gap goes in as columnGap, which VerticalGrid uses as the height of the
        // spacer between rows; the horizontal gap goes in as rowGap, the width between cells in a
        // row. A missing column count gives one item per row.
        VerticalGrid(
            columnGap = mRowGap,
            rowGap = mColumnGap,
            itemsPerRow = mColumns ?: 1,
            composableList = list
        )
    }
}


@Preview
@Composable
fun DCGridPreview() {
}


@Composable
private fun RowWithItems(rowGap:Int,items: List<@Composable () -> Unit>) {
    
    val meta = LocalDCStyleLayoutContext.current
    
    // remember has no keys, so the layout is worked out once for this call site; later changes to
    // justify or items in the context are not picked up.
    val layout = remember{
        getGridForRowFormatMeta(
            meta.justify, meta.items
        )
    }
    
    // Holds the tallest row height in pixels seen so far; it only ever grows.
    val requireRowHeight = remember {
        mutableIntStateOf(0)
    }
    // Converts pixels to dp with the system density; for example, 300 px at density 2.0 gives 150
    // dp.
    val requiredRowHeightDp = requireRowHeight.intValue/ Resources.getSystem().displayMetrics.density
    
    val newSharedLayoutContext = DCStyleLayoutMeta(
        "Row",
        meta.justify,
        meta.items,
        meta.isBoxBlockLine,
        Dp(requiredRowHeightDp)

    )

    // Null properties of the new context are taken from the enclosing context
    val propertiesByName = DCStyleLayoutMeta::class.memberProperties.associateBy { it.name }
    // Each constructor parameter needs a member property with the same name, or the !! on the
    // lookup below throws.
    val primaryConstructor = DCStyleLayoutMeta::class.primaryConstructor!!
    val mergedLayoutContext = primaryConstructor.callBy(
        primaryConstructor.parameters.associateWith { parameter ->
            val property = propertiesByName[parameter.name]!!
            property.get(newSharedLayoutContext) ?: property.get(meta)
        }
    )
    
    DCStyleContextProvider(meta = mergedLayoutContext) {
        
        Row(
            modifier = Modifier
                .fillMaxSize()
                .onSizeChanged {
                    // Only larger heights are stored, so a row that shrinks keeps its earlier
                    // height in the context.
                    if (it.height > requireRowHeight.intValue) {
                        requireRowHeight.intValue = it.height
                    }
                },
            horizontalArrangement = layout.mainAxis,
            verticalAlignment = layout.crossAxis
        ) {
            // Each cell takes an equal share of the width through weight(1f). A spacer of rowGap
            // dp follows every cell except the last.
            items.forEachIndexed { index, content ->
                key(content.hashCode()) {
                    Box(modifier = Modifier
                        .weight(1f)
                        .fillMaxSize()) {
                        content()
                    }
                    if(index!=items.size-1)Spacer(modifier = Modifier.width(rowGap.dp))
                }
            }
        }
    }
}


@Composable
fun VerticalGrid(
    columnGap:Int,
    rowGap:Int,
    itemsPerRow: Int,
    composableList:  List<@Composable () -> Unit>?
) {
    
    // fromElementType tells the format helper whether the enclosing element is a Row, which swaps
    // the roles of justify and items.
    val meta = LocalDCStyleLayoutContext.current
    val fromElementType = meta.fromElementType
    
    val layout = remember {
        getGridForColumnFormatMeta(
            fromElementType, meta.justify,meta.items
        )
    }
    
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = layout.mainAxis,
        horizontalAlignment = layout.crossAxis
    ) {
        // Works on a copy so the caller's list is never changed; a null list draws an empty
        // column.
        val composableList1 = composableList?.toMutableList()
        while (composableList1?.isNotEmpty() == true ) {
            // A count below 1 is raised to 1, so each pass removes at least one item and the loop
            // ends.
            val itemsRow = composableList1.take(itemsPerRow.coerceAtLeast(1))
            
            // A short final row is padded with fillers placed before the real items. For example,
            // 5 items at 3 per row give rows [a,b,c] and [filler,d,e]. A negative count adds no
            // fillers.
            val temp = listOfSpacers(itemsPerRow - itemsRow.size)
            
            val newContentRowList = temp.plus(itemsRow)
            
            RowWithItems(rowGap,newContentRowList)
            
            // removeAll drops every element equal to one taken for this row.
            composableList1.removeAll(itemsRow)
            
            if(composableList1.size>0)Spacer(modifier = Modifier.height(columnGap.dp))
        }
    }
}


private fun getGridForColumnFormatMeta(
    parentType: String?,
    dcJustify: String?,
    dcItems: String?
): DCGridColumnLayout {
    // Inside a Row parent, items sets the vertical arrangement and justify the horizontal
    // alignment, and only start, end and center are recognised. Any other value falls back to Top
    // and Start.
    return if (parentType?.equals("Row") == true) {
        DCGridColumnLayout(
            when (dcItems) {
                "start" -> Arrangement.Top
                "end" -> Arrangement.Bottom
                "center" -> Arrangement.Center
                else -> {
                    Arrangement.Top
                }
            }, when (dcJustify) {
                "start" -> Alignment.Start
                "end" -> Alignment.End
                "center" -> Alignment.CenterHorizontally
                else -> {
                    Alignment.Start
                }
            }
        )
    } else DCGridColumnLayout(
        when (dcJustify) {
            "start" -> Arrangement.Top
            "end" -> Arrangement.Bottom
            "center" -> Arrangement.Center
            "around" -> Arrangement.SpaceAround
            "between" -> Arrangement.SpaceBetween
            "evenly" -> Arrangement.SpaceEvenly
            else -> {
                Arrangement.Top
            }
        }, when (dcItems) {
            "start" -> Alignment.Start
            "end" -> Alignment.End
            "center" -> Alignment.CenterHorizontally
            else -> {
                Alignment.Start
            }
        }
    )
}


private fun getGridForRowFormatMeta(
    dcJustify: String?,
    dcItems: String?
): DCGridRowLayout {
    
            // In a row, justify controls horizontal spacing and items controls vertical alignment;
            // unknown or null values default to Start and Top.
            return DCGridRowLayout(
                when (dcJustify) {
                    "start" -> Arrangement.Start
                    "end" -> Arrangement.End
                    "center" -> Arrangement.Center
                    "around" -> Arrangement.SpaceAround
                    "between" -> Arrangement.SpaceBetween
                    "evenly" -> Arrangement.SpaceEvenly
                    else -> {
                        Arrangement.Start
                    }
                }, when (dcItems) {
                    "start" -> Alignment.Top
                    "end" -> Alignment.Bottom
                    "center" -> Alignment.CenterVertically
                    else -> {
                        Alignment.Top
                    }
                }
    )
}

fun Modifier.scrollEnabled(enabled:Boolean):Modifier{
    return this
}


private fun listOfSpacers(number: Int): List<@Composable () -> Unit> {

    // Returns an empty list when number is zero or negative. Each filler fills its whole cell.
    val newList = emptyList<@Composable () -> Unit>().toMutableList()

    repeat(number) {
        newList.add {

            Box(modifier = Modifier.fillMaxSize()) {
                Spacer(Modifier.fillMaxSize())
            }

        }
    }

    return newList.toList()

}

fun renderGridElement(info: DCGridInfo,
    contentList: List<@Composable () -> Unit> = emptyList()): @Composable () -> Unit {
    val (data, style) = info

    // Only an explicit false hides the grid; a null model or null visible still renders it.
    if(info.model?.visible==false){
        return {

        }
    }

    return {
        DCHref(model = info.model) {
            DCGrid(info = info,list = contentList)
        }
    }

}
