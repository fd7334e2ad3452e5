package com.quasatra.app.morpheus.model.valueobject

import com.quasatra.app.morpheus.misc.serializetion.json
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer

/**
 * One element of a component template. [properties] names a shared model in the component's
 * properties whose values this one's non-null values override; [href] is where a tap navigates
 * ("#id" scrolls to an anchor).
 */
@Serializable(with = ElementModelSerializer::class)
sealed class ElementModel {
    abstract val elementType: String?
    abstract val properties: String?
    abstract val visible: Boolean
    abstract val href: String?

    /** A copy in which this model's set values win over those of [other] (of the same type). */
    abstract fun mergeWith(other: ElementModel): ElementModel
}

/** Values that are neither null nor the default are the ones set. */
@PublishedApi
internal val setValuesJson = Json(json) { encodeDefaults = false }

@PublishedApi
internal inline fun <reified T : ElementModel> T.overlay(other: ElementModel): T {
    val base = other as? T ?: return this
    val serializer = serializer<T>()
    val merged = setValuesJson.encodeToJsonElement(serializer, base).jsonObject +
        setValuesJson.encodeToJsonElement(serializer, this).jsonObject
    return setValuesJson.decodeFromJsonElement(serializer, JsonObject(merged))
}

@Serializable
data class Gap(val vertical: Int? = null, val horizontal: Int? = null)

@Serializable
data class BoxElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class ColumnElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val gap: Gap? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class RowElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val gap: Gap? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class GridElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val column: Int? = null, val gap: Gap? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class MeshAreaElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class TextElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val text: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class IconElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val url: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class ImageElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val url: String? = null, val alt: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class InputElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val value: String? = null, val placeholder: String? = null, val changeEvents: List<String>? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class ButtonElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val clickEvents: List<String>? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class LinkElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class VideoElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val url: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Serializable
data class DropdownElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

@Suppress("EnumEntryName")
@Serializable
enum class PreNextType { none, arrow }

@Serializable
data class CarouselElementModel(
    override val elementType: String? = null, override val properties: String? = null,
    override val visible: Boolean = true, override val href: String? = null,
    val ratio: Double? = null, val infiniteLoop: Boolean? = null, val autoPlay: Boolean? = null,
    val autoPlayDelay: Long? = null, val preNextType: PreNextType? = null,
) : ElementModel() {
    override fun mergeWith(other: ElementModel) = overlay(other)
}

/** Picks the model class by the element's "elementType". */
object ElementModelSerializer : JsonContentPolymorphicSerializer<ElementModel>(ElementModel::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ElementModel> =
        when ((element as? JsonObject)?.get("elementType")?.jsonPrimitive?.content) {
            "Column" -> ColumnElementModel.serializer()
            "Row" -> RowElementModel.serializer()
            "Grid" -> GridElementModel.serializer()
            "MeshArea" -> MeshAreaElementModel.serializer()
            "Text" -> TextElementModel.serializer()
            "Icon" -> IconElementModel.serializer()
            "Image" -> ImageElementModel.serializer()
            "Input" -> InputElementModel.serializer()
            "Button" -> ButtonElementModel.serializer()
            "Link" -> LinkElementModel.serializer()
            "Video" -> VideoElementModel.serializer()
            "Dropdown" -> DropdownElementModel.serializer()
            "Carousel" -> CarouselElementModel.serializer()
            else -> BoxElementModel.serializer()
        }
}

@Serializable
@JvmInline
value class Color(val hex: String)

@Serializable
data class TextStyle(val fontSize: Double? = null, val color: Color? = null, val fontWeight: Double? = null)

/** An element's style; justify and items lay out its children as in CSS flex. */
@Serializable
data class Style(
    val textStyle: TextStyle? = null,
    val backgroundColor: Color? = null,
    val padding: Double? = null,
    val borderRadius: Double? = null,
    val justify: String? = null,
    val items: String? = null,
)

/** What an element event does: publish [event] on [channel] with [payload] and the values [payloadMapping] queries. */
@Serializable
data class DCActionRaw(
    val channel: String? = null,
    val event: String? = null,
    val payload: Map<String, JsonElement>? = null,
    val payloadMapping: List<String>? = null,
)
