// Generated from the Android_getCustomUI operation: its variables, the data it answers and how that data is read
// and written back.
package com.torlanix.graphql.api.customui

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery
import com.torlanix.graphql.api.GraphQlWriters
import com.torlanix.graphql.api.type.ScreenType

/**
 * Asks for the custom UI for one shop, app version and screen type, optionally narrowed by
 * pageType. pageType defaults to Input.absent(), which leaves that variable out of the request.
 */
class Android_getCustomUIQuery(
    val shopId: Int,
    val appVersion: String,
    val screenType: ScreenType,
    val pageType: Input<String> = Input.absent(),
) : GraphQlQuery<Android_getCustomUIQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    /**
     * Transient, so serializers that honour that JVM flag skip the variables object.
     */
    @Transient
    private val variables = object : Operation.Variables() {
        // Builds an ordered map with the three required variables; screenType goes in as the
        // ScreenType value itself, not as a string.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
            this["appVersion"] = appVersion
            this["screenType"] = screenType
            // An absent pageType leaves the key out, so the variable is not sent; a pageType
            // defined as null is put in with a null value.
            if (pageType.defined) this["pageType"] = pageType.value
        }

        // Unlike valueMap, marshalling is done by VariablesMarshaller, given this query and an
        // InputWriters wrapper around Apollo's writer.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            VariablesMarshaller(this@Android_getCustomUIQuery).marshal(GraphQlWriters.input(writer))
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Apollo passes the answer's data reader; Data.invoke reads customUI and everything below it.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * customUI is null when the answer has none.
     */
    data class Data(
        val customUI: CustomUI?,
    ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], customUI?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("customUI", "customUI", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // readObject calls CustomUI's reader only when the object is present.
                val customUI = readObject<CustomUI>(RESPONSE_FIELDS[0]) { CustomUI(it) }
                Data(customUI)
            }
        }
    }

    data class CustomUI(
        val layoutStructure: List<String>?,
        val pages: List<Page?>?,
        val customNameTranslates: List<Translate?>?,
    ) {
    /**
     * Each list goes to its own writer class, together with a ListItemWriters wrapper around
     * Apollo's item writer.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], layoutStructure) { value, listItemWriter -> LayoutStructureStringsWriter1(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[1], pages) { value, listItemWriter -> CustomUIPagesWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[2], customNameTranslates) { value, listItemWriter -> CustomNameTranslatesWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            /**
             * The array order is the index order that marshaller and invoke use: 0 is
             * layoutStructure, 1 is pages, 2 is customNameTranslates.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("layoutStructure", "layoutStructure", null, true, null),
                ResponseField.forList("pages", "pages", null, true, null),
                ResponseField.forList("customNameTranslates", "customNameTranslates", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): CustomUI = reader.run {
                // A null list stays null, but a null string inside the list throws through it!!,
                // so the list never holds a null entry.
                val layoutStructure = readList<String>(RESPONSE_FIELDS[0]) { it.readString() }?.map { it!! }
                // Unlike the strings, null page entries are kept as null.
                val pages = readList<Page>(RESPONSE_FIELDS[1]) { it.readObject<Page> { r -> Page(r) } }
                val customNameTranslates = readList<Translate>(RESPONSE_FIELDS[2]) { it.readObject<Translate> { r -> Translate(r) } }
                CustomUI(layoutStructure, pages, customNameTranslates)
            }
        }
    }

    /**
     * pageType is required; layoutStructure and sections may be null.
     */
    data class Page(
        val pageType: String,
        val layoutStructure: List<String>?,
        val sections: List<Section?>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], pageType)
            writer.writeList(RESPONSE_FIELDS[1], layoutStructure) { value, listItemWriter -> LayoutStructureStringsWriter2(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[2], sections) { value, listItemWriter -> PageSectionsWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            /**
             * pageType is the only field here marked not optional (false).
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("pageType", "pageType", null, false, null),
                ResponseField.forList("layoutStructure", "layoutStructure", null, true, null),
                ResponseField.forList("sections", "sections", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Page = reader.run {
                // readString(...)!! throws when a page arrives without pageType, and the whole
                // parse fails with it.
                val pageType = readString(RESPONSE_FIELDS[0])!!
                // Same rule as the top-level layoutStructure: a null list is kept, but a null
                // entry throws.
                val layoutStructure = readList<String>(RESPONSE_FIELDS[1]) { it.readString() }?.map { it!! }
                val sections = readList<Section>(RESPONSE_FIELDS[2]) { it.readObject<Section> { r -> Section(r) } }
                Page(pageType, layoutStructure, sections)
            }
        }
    }

    /**
     * sectionType is required; the two string lists may be null but never hold null entries.
     */
    data class Section(
        val sectionType: String,
        val layoutStructure: List<String>?,
        val itemKeys: List<String>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], sectionType)
            // itemKeys goes through LayoutStructureStringsWriter4 on the next line, while
            // layoutStructure here uses LayoutStructureStringsWriter3.
            writer.writeList(RESPONSE_FIELDS[1], layoutStructure) { value, listItemWriter -> LayoutStructureStringsWriter3(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[2], itemKeys) { value, listItemWriter -> LayoutStructureStringsWriter4(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("sectionType", "sectionType", null, false, null),
                ResponseField.forList("layoutStructure", "layoutStructure", null, true, null),
                ResponseField.forList("itemKeys", "itemKeys", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Section = reader.run {
                // A section without sectionType throws here.
                val sectionType = readString(RESPONSE_FIELDS[0])!!
                val layoutStructure = readList<String>(RESPONSE_FIELDS[1]) { it.readString() }?.map { it!! }
                // For example, itemKeys ["a", "b"] gives that list, null gives null, and ["a",
                // null] throws.
                val itemKeys = readList<String>(RESPONSE_FIELDS[2]) { it.readString() }?.map { it!! }
                Section(sectionType, layoutStructure, itemKeys)
            }
        }
    }

    /**
     * name and value are required; languages may be null.
     */
    data class Translate(
        val name: String,
        val value: String,
        val languages: List<String>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], name)
            // This value is the property; in the lambda on the next line, value is the lambda's
            // own parameter, the languages list being written.
            writer.writeString(RESPONSE_FIELDS[1], value)
            writer.writeList(RESPONSE_FIELDS[2], languages) { value, listItemWriter -> LayoutStructureStringsWriter5(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("value", "value", null, false, null),
                ResponseField.forList("languages", "languages", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Translate = reader.run {
                // name and value both use !!, so a translate missing either one throws.
                val name = readString(RESPONSE_FIELDS[0])!!
                val value = readString(RESPONSE_FIELDS[1])!!
                val languages = readList<String>(RESPONSE_FIELDS[2]) { it.readString() }?.map { it!! }
                Translate(name, value, languages)
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "Android_getCustomUI"

        /**
         * The four variables match valueMap's keys. Only pageType lacks a !, so it may be left
         * out. The selection set follows CustomUI, then Page, then Section, with
         * customNameTranslates beside pages.
         */
        val QUERY_DOCUMENT = "query Android_getCustomUI(${'$'}shopId: Int!, ${'$'}appVersion: String!, ${'$'}screenType: ScreenType!, ${'$'}pageType: String) { customUI(shopId: ${'$'}shopId, appVersion: ${'$'}appVersion, screenType: ${'$'}screenType, pageType: ${'$'}pageType) { layoutStructure pages { pageType layoutStructure sections { sectionType layoutStructure itemKeys } } customNameTranslates { name value languages } } }"
    }
}
