/*
 * renderButtonElement turns a DCButtonInfo into a composable lambda that draws DCButton inside
 * DCStyleContainer, or into an empty lambda when the model is hidden; DCButton is a clickable Box
 * that passes the model's click events to the handler and draws each content lambda in order.
 */
package com.quasatra.app.androiduicore.ui.element.xleaf

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.quasatra.app.androiduicore.presentation.style.DCStyleContainer
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel

@Composable
fun DCButton(
  model: ButtonElementModel?,
  onClick: (List<String>?) -> Unit = {},
  contentList: List<@Composable () -> Unit>? = emptyList(),
) {
  // With a null model the handler receives null.
  Box(modifier = Modifier.clickable { onClick(model?.clickEvents) }) {
    contentList?.forEach { it() }
  }
}

@Preview
@Composable
fun DCButtonPreview() {
}

fun renderButtonElement(
  info: DCButtonInfo,
  contentList: List<@Composable () -> Unit>? = emptyList(),
): @Composable () -> Unit {
  val (model, style, onClick) = info
  // Hidden buttons render nothing
  if (model?.visible == false) {
    return {}
  }
  return {
    DCStyleContainer(style = style) {
      DCButton(
        model = model,
        onClick = onClick,
        contentList = contentList,
      )
    }
  }
}
