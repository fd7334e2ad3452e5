/*
 * Serializable style pieces and the element models of a component template. ElementModel is a
 * sealed serializable class, so kotlinx.serialization decodes a subclass by a class discriminator,
 * "type" by default, holding the class's serial name. Each subclass adds its own nullable fields
 * to the three shared ones, and visible defaults to true, so an element that omits it is shown.
 * mergeWith treats every field whole: a nested value such as Gap is taken or replaced as one
 * object, never merged field by field. Carousel and Dropdown have no mergeWith.
 */
package com.quasatra.app.morpheus.model.valueobject

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The color is kept as the string that was read; nothing here parses it.
 */
@Serializable
data class Color(val value: String)

/**
 * fontSize and fontWeight are doubles, and each is null when unset.
 */
@Serializable
data class TextStyle(
    val fontSize: Double? = null,
    val color: Color? = null,
    val fontWeight: Double? = null,
)

/** An element's style; justify and items lay out its children as in CSS flex, padding is in dp. */
@Serializable
data class Style(
    val textStyle: TextStyle? = null,
    val backgroundColor: Color? = null,
    val padding: Double? = null,
    val justify: String? = null,
    val items: String? = null,
)

/** Gaps between children, in dp. */
@Serializable
data class Gap(val horizontal: Int? = null, val vertical: Int? = null)

/**
 * The entries are serialized by their names, so JSON uses "none", "arrow" and "dot" exactly.
 */
@Serializable
enum class PreNextType { none, arrow, dot }

/** An action an element's event triggers: publish [event] on [channel] with [payload] and mapped values. */
@Serializable
data class DCActionRaw(
    val channel: String? = null,
    val event: String? = null,
    val payload: Map<String, JsonElement>? = null,
    val payloadMapping: List<String>? = null,
)

/**
 * An element of a component's template. [properties] names a shared properties model; mergeWith
 * fills the values an element leaves unset from such a model, and an element is hidden when
 * either hides it.
 */
@Serializable
sealed class ElementModel {
    /**
     * Read by each subclass's mergeWith: this element's value wins, and other's fills it only when
     * this one is null.
     */
    abstract val properties: String?
    abstract val visible: Boolean
    /**
     * The element's own type value, kept apart from the class; nothing here checks that it
     * matches.
     */
    abstract val elementType: String?
}

@Serializable
data class BoxElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
) : ElementModel() {
    /**
     * Box(null, true, "box") merged with Box("p1", false, "x") gives Box("p1", false, "box").
     */
    fun mergeWith(other: BoxElementModel) =
        BoxElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType)
}

@Serializable
data class ColumnElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val gap: Gap? = null,
) : ElementModel() {
    /**
     * gap is taken whole: Gap(horizontal = 4) merged with Gap(vertical = 8) stays Gap(4, null),
     * and other's vertical is not used.
     */
    fun mergeWith(other: ColumnElementModel) =
        ColumnElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, gap ?: other.gap)
}

@Serializable
data class RowElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val gap: Gap? = null,
) : ElementModel() {
    fun mergeWith(other: RowElementModel) =
        RowElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, gap ?: other.gap)
}

/**
 * column is a nullable count that mergeWith fills from the other model when it is unset.
 */
@Serializable
data class GridElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val column: Int? = null,
    val gap: Gap? = null,
) : ElementModel() {
    /**
     * column and gap are each filled only when null, so a column of 0 is kept, not replaced.
     */
    fun mergeWith(other: GridElementModel) = GridElementModel(
        properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, column ?: other.column, gap ?: other.gap,
    )
}

@Serializable
data class MeshAreaElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
) : ElementModel() {
    fun mergeWith(other: MeshAreaElementModel) =
        MeshAreaElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType)
}

@Serializable
data class TextElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val text: String? = null,
) : ElementModel() {
    /**
     * An empty text "" is not null, so it is kept and other's text is not used.
     */
    fun mergeWith(other: TextElementModel) =
        TextElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, text ?: other.text)
}

@Serializable
data class IconElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val url: String? = null,
) : ElementModel() {
    /**
     * url is filled from other only when null; image and video merge their url the same way.
     */
    fun mergeWith(other: IconElementModel) =
        IconElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, url ?: other.url)
}

@Serializable
data class ImageElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val url: String? = null,
) : ElementModel() {
    fun mergeWith(other: ImageElementModel) =
        ImageElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, url ?: other.url)
}

@Serializable
data class VideoElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val url: String? = null,
) : ElementModel() {
    fun mergeWith(other: VideoElementModel) =
        VideoElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, url ?: other.url)
}

@Serializable
data class InputElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val placeholder: String? = null,
) : ElementModel() {
    /**
     * An empty placeholder "" counts as set and is not filled from other.
     */
    fun mergeWith(other: InputElementModel) = InputElementModel(
        properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, placeholder ?: other.placeholder,
    )
}

@Serializable
data class ButtonElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val clickEvents: List<String>? = null,
) : ElementModel() {
    /**
     * clickEvents is replaced as a whole list: an empty list on this element is kept, and other's
     * events are not appended.
     */
    fun mergeWith(other: ButtonElementModel) = ButtonElementModel(
        properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, clickEvents ?: other.clickEvents,
    )
}

@Serializable
data class LinkElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val href: String? = null,
) : ElementModel() {
    fun mergeWith(other: LinkElementModel) =
        LinkElementModel(properties ?: other.properties, visible && other.visible, elementType ?: other.elementType, href ?: other.href)
}

/**
 * With no mergeWith, a carousel's values are used exactly as decoded, and an unset one stays null.
 */
@Serializable
data class CarouselElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
    val ratio: Double? = null,
    val infiniteLoop: Boolean? = null,
    val autoPlay: Boolean? = null,
    val autoPlayDelay: Long? = null,
    val preNextType: PreNextType? = null,
) : ElementModel()

/**
 * Carries only the three shared fields, and has no mergeWith.
 */
@Serializable
data class DropdownElementModel(
    override val properties: String? = null,
    override val visible: Boolean = true,
    override val elementType: String? = null,
) : ElementModel()
