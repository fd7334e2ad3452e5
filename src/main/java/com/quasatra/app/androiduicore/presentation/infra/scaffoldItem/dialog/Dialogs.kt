/*
 * Renders every ScaffoldItemMachine from every list in the map through DCScaffoldItem, tagged
 * "dialog" with the shared modifier; map keys are ignored, and a null map renders nothing.
 */
package com.quasatra.app.androiduicore.presentation.infra.scaffoldItem.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.quasatra.app.androiduicore.presentation.infra.scaffoldItem.DCScaffoldItem
import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemMachine

@Composable
fun Dialogs(dialogRefs: Map<String, List<ScaffoldItemMachine>>? = null, modifier: Modifier = Modifier) {
    dialogRefs?.forEach{dialogRef ->
        dialogRef.value.forEach{
            DCScaffoldItem(it,"dialog", modifier)
        }
    }
}
