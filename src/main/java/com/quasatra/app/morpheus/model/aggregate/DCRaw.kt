/*
 * Serializable raw models for the init config, pages, components, templates and processors that
 * are read as JSON. Almost every field has a default, so a missing key decodes to null, an empty
 * value or true. Dependency maps hold Any, and DepSerializer picks each value's concrete class
 * from the keys of its JSON object. NodeSerializer does the same for template content, keeping a
 * node as raw JSON unless it names a component.
 */
package com.quasatra.app.morpheus.model.aggregate

import com.quasatra.app.morpheus.machine.infra.scaffold.ScaffoldType
import com.quasatra.app.morpheus.model.valueobject.ComponentNode
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** One entry of the routing map (path -> route). */
@Serializable
data class RouteData(val pageId: String = "", val tag: String? = null)

/**
 * scaffold is the slot layout that ScaffoldContext.initConfig prefers over the type the context
 * was built with.
 */
@Serializable
data class DCThemeRaw(
    val preload: List<String>? = null,
    val globalVar: JsonElement? = null,
    val globalStyle: JsonElement? = null,
    val i18nSource: String? = null,
    val scaffold: ScaffoldType? = null,
)

@Serializable
data class DCWorkspaceRaw(
    val _id: String? = null,
    val domain: List<String>? = null,
    val i18nDictionary: JsonElement? = null,
    val i18nSource: String? = null,
)

/**
 * Each deps value is decoded by DepSerializer into a DCComponentRaw, DCTemplateRaw or
 * DCProcessorRaw.
 */
@Serializable
data class DCReadInitConfigTypeRaw(
    val theme: DCThemeRaw? = null,
    val workspace: DCWorkspaceRaw? = null,
    val deps: Map<String, @Serializable(DepSerializer::class) Any>? = null,
)

/**
 * A component entry that omits visible is visible.
 */
@Serializable
data class Component(val id: String, val visible: Boolean = true)

@Serializable
data class DCPageRaw(
    val id: String = "",
    val preload: List<String>? = null,
    val component: Map<String, Component> = emptyMap(),
)

@Serializable
data class DCComponentRaw(
    val id: String = "",
    val templateId: String = "",
    val processorIds: List<String> = emptyList(),
    val channelName: String? = null,
)

@Serializable
data class DCTemplateRaw(
    val id: String = "",
    val content: Map<String, @Serializable(NodeSerializer::class) Any> = emptyMap(),
)

/**
 * A processor: on init it publishes [event] with [data] on [channel]; its subscriber writes the data
 * of events on [channel] into the data store under [dataPath].
 */
@Serializable
data class DCProcessorRaw(
    val id: String = "",
    val channel: String? = null,
    val event: String? = null,
    val data: JsonElement? = null,
    val dataPath: String? = null,
)

/**
 * The page, route and tag read results share this shape, field for field.
 */
@Serializable
data class DCReadPageRelatedTypeRaw(
    val page: DCPageRaw? = null,
    val deps: Map<String, @Serializable(DepSerializer::class) Any>? = null,
    val targetId: String? = null,
    val channelName: String? = null,
)

@Serializable
data class DCReadRouteRelatedTypeRaw(
    val page: DCPageRaw? = null,
    val deps: Map<String, @Serializable(DepSerializer::class) Any>? = null,
    val targetId: String? = null,
    val channelName: String? = null,
)

@Serializable
data class DCReadTagRelatedTypeRawData(
    val page: DCPageRaw? = null,
    val deps: Map<String, @Serializable(DepSerializer::class) Any>? = null,
    val targetId: String? = null,
    val channelName: String? = null,
)

@Serializable
data class DCReadComponentRelatedTypeRaw(
    val relatedComponents: String = "",
    val component: DCComponentRaw? = null,
    val related: Map<String, @Serializable(DepSerializer::class) Any> = emptyMap(),
) {
    // Exposes related under the deps name that the other read results use.
    val deps: Map<String, Any> get() = related
}

/**
 * type and id default to empty strings, as DCEventUtils gives them when an APPLY_CONTENT payload
 * lacks either.
 */
@Serializable
data class ScaffoldItemRaw(val type: String = "", val id: String = "")

/** A dependency is a component (it names a template), a template (it has content) or a processor. */
object DepSerializer : JsonContentPolymorphicSerializer<Any>(Any::class) {
    /**
     * The checks run in order, so an object with both "templateId" and "content" decodes as a
     * component. An object with neither key, an empty one included, goes to the processor
     * serializer.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Any> {
        val keys = (element as? JsonObject)?.keys ?: emptySet()
        return when {
            "templateId" in keys -> DCComponentRaw.serializer()
            "content" in keys -> DCTemplateRaw.serializer()
            else -> DCProcessorRaw.serializer()
        }
    }
}

/** A template node is a component node when it names a component, else plain JSON. */
object NodeSerializer : JsonContentPolymorphicSerializer<Any>(Any::class) {
    /**
     * {"componentId":"c1","x":1} becomes ComponentNode("c1"). Any other object, array or primitive
     * is kept as its JsonElement.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Any> =
        if ((element as? JsonObject)?.containsKey("componentId") == true) ComponentNode.serializer()
        else JsonElement.serializer()
}
