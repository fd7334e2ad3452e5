/*
 * Builds, during composition, the UI info object for one element of a component, choosing the
 * element kind from a string tag. Each handled tag runs the same steps: it reads the element's
 * model from the component state by id and reads the shared properties model that the element
 * names. It merges the two and wraps the result, with the style, in the matching info type. Text,
 * Image and Video also let a JSON element passed by the caller override the merged model. Button
 * sends its clicks to the handler from the event context, while the other callbacks only log, and
 * the whole result is remembered until one of its inputs changes.
 */
package com.quasatra.app.androiduicore.presentation.element.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.quasatra.app.androiduicore.presentation.hoc.event.EventAttr
import com.quasatra.app.androiduicore.presentation.hoc.event.LocalEventContext
import com.quasatra.app.androiduicore.presentation.infra.component.ComponentState
import com.quasatra.app.androiduicore.ui.element.DCElementUIInfo
import com.quasatra.app.androiduicore.ui.element.leaf.DCIconInfo
import com.quasatra.app.androiduicore.ui.element.leaf.DCImageInfo
import com.quasatra.app.androiduicore.ui.element.leaf.DCInputInfo
import com.quasatra.app.androiduicore.ui.element.leaf.DCTextInfo
import com.quasatra.app.androiduicore.ui.element.leaf.video.DCVideoInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCBoxInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCButtonInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCColumnInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCGridInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCLinkInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.DCRowInfo
import com.quasatra.app.androiduicore.ui.element.xleaf.mesh.DCMeshAreaInfo
import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.misc.serializetion.json
import com.quasatra.app.morpheus.model.valueobject.BoxElementModel
import com.quasatra.app.morpheus.model.valueobject.ButtonElementModel
import com.quasatra.app.morpheus.model.valueobject.ColumnElementModel
import com.quasatra.app.morpheus.model.valueobject.ElementModel
import com.quasatra.app.morpheus.model.valueobject.GridElementModel
import com.quasatra.app.morpheus.model.valueobject.IconElementModel
import com.quasatra.app.morpheus.model.valueobject.ImageElementModel
import com.quasatra.app.morpheus.model.valueobject.InputElementModel
import com.quasatra.app.morpheus.model.valueobject.LinkElementModel
import com.quasatra.app.morpheus.model.valueobject.MeshAreaElementModel
import com.quasatra.app.morpheus.model.valueobject.RowElementModel
import com.quasatra.app.morpheus.model.valueobject.Style
import com.quasatra.app.morpheus.model.valueobject.TextElementModel
import com.quasatra.app.morpheus.model.valueobject.VideoElementModel

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Must run inside a composable because it reads a CompositionLocal and calls remember. It returns
 * null only for an unhandled elementRef. For a handled tag it always returns an info object, but
 * that object's model is null when the stored element is missing or is of another model type.
 */
@Composable
fun getElementUIInfo(
    elementRef: String,
    localComponentUIState: ComponentState,
    elementId: String,
    style: Style?,
    elementJson: JsonElement? = null
): DCElementUIInfo? {

    // Read before remember because the remember block cannot make composable calls. Passing the
    // handler as a key also means a new handler rebuilds the info, so the Button callback never
    // keeps an outdated one.
    val clickEvent = LocalEventContext.current

    // elementId, the component state and the other inputs used below key the cache, so a model the
    // data store changed is picked up. An elementRef not matched below yields null, and that null is cached too.
    val info = remember(elementId, localComponentUIState, elementRef, style, elementJson, clickEvent) {
        // Matching is exact and case-sensitive, so a tag such as "box" falls through to the else
        // branch and yields null.
        when (elementRef) {
            "Box" -> {
                // A missing id gives null here rather than an error.
                val element = localComponentUIState.data[elementId]
                // The safe cast turns a model of another element type into null instead of
                // throwing.
                val model = element as? BoxElementModel

                // When the model or its properties name is null, the lookup below still runs, with
                // an empty key instead of being skipped.
                val properties = model?.properties ?: ""

                // The properties map itself may be null, which also leaves modelProps null.
                var modelProps = localComponentUIState.properties?.get(properties)

                // Reassigning through a safe cast drops a properties entry that belongs to a
                // different element type.
                modelProps = modelProps as? BoxElementModel

                // Values set on the element win over those of its referenced properties model
                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                // The merge has three cases. With both models present, the result is
                // model.mergeWith(props). With only props present, the result is props. With no
                // props, the result is the element model, which may itself be null. The cast back
                // is needed because mergedModel is declared as ElementModel?.
                DCBoxInfo(model = mergedModel as? BoxElementModel, style)
            }

            "Column" -> {
                // The Column steps are the same as the Box branch: look up, narrow, merge and
                // cast, using ColumnElementModel.
                val element = localComponentUIState.data[elementId]
                val model = element as? ColumnElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? ColumnElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                DCColumnInfo(model = mergedModel as? ColumnElementModel, style)
            }

            "Row" -> {
                // The Row steps are the same as the Box branch, narrowed to RowElementModel.
                val element = localComponentUIState.data[elementId]
                val model = element as? RowElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? RowElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                DCRowInfo(model = mergedModel as? RowElementModel, style)
            }

            "Grid" -> {
                // The Grid steps are the same as the Box branch, narrowed to GridElementModel.
                val element = localComponentUIState.data[elementId]
                val model = element as? GridElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? GridElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                DCGridInfo(model = mergedModel as? GridElementModel, style)
            }

            "MeshArea" -> {
                // The MeshArea steps are the same as the Box branch, narrowed to
                // MeshAreaElementModel.
                val element = localComponentUIState.data[elementId]
                val model = element as? MeshAreaElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? MeshAreaElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                DCMeshAreaInfo(model = mergedModel as? MeshAreaElementModel, style)
            }

            "Text" -> {
                val element = localComponentUIState.data[elementId]
                val model = element as? TextElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? TextElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model

                // Values decoded from the element JSON win over the merged model
                val textModel = (mergedModel as? TextElementModel)?.let { merged ->
                    val propModel = if (elementJson != null && elementJson !is JsonNull) {
                        // A JSON element whose shape does not fit TextElementModel makes this
                        // decode throw, and nothing in this function catches it.
                        json.decodeFromJsonElement(TextElementModel.serializer(), elementJson)
                    } else {
                        // With no JSON, or a JSON null, the merged model is merged with itself in
                        // the next step.
                        merged
                    }
                    // The call order decides precedence. The decoded model is the receiver and the
                    // stored merge is the argument, which matches the rule stated above.
                    propModel.mergeWith(merged)
                }

                // textModel is null whenever mergedModel is not a TextElementModel, even when
                // elementJson is present, because the decode only runs inside the let.
                DCTextInfo(
                    style,
                    model = textModel
                )


            }

            "Icon" -> {
                val element = localComponentUIState.data[elementId]
                val model = element as? IconElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? IconElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                // This click callback only logs the payload. Unlike Button, it does not dispatch
                // anything through the event context.
                DCIconInfo(
                    model = mergedModel as? IconElementModel,
                    style
                ) { payload ->
                    DCLogger.log(LogLevel.Verbose) { "[UICORE] DCIcon click and payload = $payload" }
                }
            }

            "Image" -> {
                val element = localComponentUIState.data[elementId]
                val model = element as? ImageElementModel
                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)
                modelProps = modelProps as? ImageElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model

                // The JSON override works as in the Text branch. It is skipped entirely when no
                // ImageElementModel could be merged, so JSON alone never produces an image model.
                val imageModel = (mergedModel as? ImageElementModel)?.let { merged ->
                    val propModel = if (elementJson != null && elementJson !is JsonNull) {
                        // A mismatching JSON shape throws here, as in the Text branch.
                        json.decodeFromJsonElement(ImageElementModel.serializer(), elementJson)
                    } else {
                        merged
                    }
                    propModel.mergeWith(merged)
                }

                // The Image info gets the model first and the style second, while the Text and
                // Video info types take the style first.
                DCImageInfo(
                    model = imageModel,
                    style
                )
            }

            "Input" -> {
                // The Input branch has no JSON override, so only the stored model and its
                // properties model shape the input.
                val element = localComponentUIState.data[elementId]
                val model = element as? InputElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? InputElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                // Value changes are only logged. Nothing here writes the new value back into
                // localComponentUIState.
                DCInputInfo(
                    model = mergedModel as? InputElementModel,
                    style
                ) { payload ->
                    DCLogger.log(LogLevel.Verbose) { "[UICORE] DCInput onValueChange and payload = $payload" }
                }
            }

            "Button" -> {
                val element = localComponentUIState.data[elementId]
                val model = element as? ButtonElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? ButtonElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                // The cast result is kept in its own value so that the click lambda below can read
                // its clickEvents.
                val buttonModel = mergedModel as? ButtonElementModel
                // The click lambda captures buttonModel and clickEvent as they were when this info
                // was remembered. A change to either key rebuilds the lambda.
                DCButtonInfo(
                    model = buttonModel,
                    style
                ) { payload ->
                    DCLogger.log(LogLevel.Verbose) { "[UICORE] DCButton click and payload = $payload" }
                    // The handler receives the button's clickEvents, which are null when no button
                    // model was found, along with a fixed attribute object keyed "$ap". The click
                    // payload is only logged and never forwarded.
                    clickEvent(buttonModel?.clickEvents, EventAttr(JsonObject(mapOf("\$ap" to JsonPrimitive(""))), null, null))
                }
            }

            "Link" -> {
                // The Link branch follows the same steps as the Box branch, narrowed to
                // LinkElementModel.
                val element = localComponentUIState.data[elementId]
                val model = element as? LinkElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? LinkElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model
                // Link clicks are only logged, with no event dispatch.
                DCLinkInfo(
                    model = mergedModel as? LinkElementModel,
                    style
                ) { payload ->
                    DCLogger.log(LogLevel.Verbose) { "[UICORE] DCLink click and payload = $payload" }
                }
            }

            "Video" -> {
                // The Video model is built like the Text and Image models. The element and its
                // properties model are merged first, then the optional JSON override is applied.
                val element = localComponentUIState.data[elementId]
                val model = element as? VideoElementModel

                val properties = model?.properties ?: ""

                var modelProps = localComponentUIState.properties?.get(properties)

                modelProps = modelProps as? VideoElementModel

                val mergedModel: ElementModel? =
                    modelProps?.let { model?.mergeWith(it) ?: it } ?: model

                val videoModel = (mergedModel as? VideoElementModel)?.let { merged ->
                    val propModel = if (elementJson != null && elementJson !is JsonNull) {
                        // A mismatching JSON shape throws here, as in the Text branch.
                        json.decodeFromJsonElement(VideoElementModel.serializer(), elementJson)
                    } else {
                        merged
                    }
                    propModel.mergeWith(merged)
                }

                // videoModel is null when no VideoElementModel was found, whatever elementJson
                // holds.
                DCVideoInfo(
                    style,
                    model = videoModel
                )


            }

            else -> null
        }
    }
    // This returns the cached value. The when block runs again only after one of the six remember
    // keys changes.
    return info

}
