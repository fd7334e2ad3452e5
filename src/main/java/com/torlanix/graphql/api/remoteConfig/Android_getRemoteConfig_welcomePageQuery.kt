// Generated from the Android_getRemoteConfig_welcomePage operation: its variables, the data it answers and how that data is read
// and written back.
package com.torlanix.graphql.api.remoteConfig

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery
import com.torlanix.graphql.api.GraphQlWriters

class Android_getRemoteConfig_welcomePageQuery(
    val shopId: Int,
) : GraphQlQuery<Android_getRemoteConfig_welcomePageQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        // linkedMapOf keeps entries in insertion order. The key must equal the $shopId name in
        // QUERY_DOCUMENT, because GraphQL matches variables by name.
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
        }

        // Writing is handed to VariablesMarshaller, with the writer wrapped by
        // GraphQlWriters.input. Inside this anonymous object a plain this would mean the Variables
        // object, so the labelled this@ is needed to pass the query itself.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            VariablesMarshaller(this@Android_getRemoteConfig_welcomePageQuery).marshal(GraphQlWriters.input(writer))
        }
    }

    override fun variables(): Operation.Variables = variables

    /**
     * Each response becomes Data through its companion invoke. That reads remoteConfig, then its
     * three lists and sessionManagement, and finally each CheckItem.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    /**
     * remoteConfig is nullable because its field is declared optional. A null answer yields Data
     * with a null remoteConfig rather than an error.
     */
    data class Data(
        val remoteConfig: RemoteConfig?,
    ) : Operation.Data {
    /**
     * Writes the data back in the shape it was read, handing the nested object to RemoteConfig's
     * marshaller. A null remoteConfig is written as a null object.
     */
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], remoteConfig?.marshaller())
        }

        companion object {
            /**
             * marshaller and invoke both use the indexes into this array. An entry must not move
             * unless both are updated.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("remoteConfig", "remoteConfig", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                val remoteConfig = readObject<RemoteConfig>(RESPONSE_FIELDS[0]) { RemoteConfig(it) }
                Data(remoteConfig)
            }
        }
    }

    /**
     * The three config fields are plain string lists whose items may be null. Only
     * sessionManagement is a nested object.
     */
    data class RemoteConfig(
        val appProxyLogger: List<String?>?,
        val monitorApiResponseTimeConfig: List<String?>?,
        val searchConfig: List<String?>?,
        val sessionManagement: SessionManagement?,
    ) {
    /**
     * Each list goes to its own list writer, together with the item writer wrapped by
     * GraphQlWriters.listItem. A null list is passed to writeList as null.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], appProxyLogger) { value, listItemWriter -> AppProxyLoggerStringListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[1], monitorApiResponseTimeConfig) { value, listItemWriter -> MonitorApiResponseTimeConfigStringListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeList(RESPONSE_FIELDS[2], searchConfig) { value, listItemWriter -> SearchConfigStringListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
            writer.writeObject(RESPONSE_FIELDS[3], sessionManagement?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forList("appProxyLogger", "appProxyLogger", null, true, null),
                ResponseField.forList("monitorApiResponseTimeConfig", "monitorApiResponseTimeConfig", null, true, null),
                ResponseField.forList("searchConfig", "searchConfig", null, true, null),
                ResponseField.forObject("sessionManagement", "sessionManagement", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): RemoteConfig = reader.run {
                // Each item is read with readString, so a null item stays null in the list. A
                // field answered with null gives a null list.
                val appProxyLogger = readList<String>(RESPONSE_FIELDS[0]) { it.readString() }
                val monitorApiResponseTimeConfig = readList<String>(RESPONSE_FIELDS[1]) { it.readString() }
                val searchConfig = readList<String>(RESPONSE_FIELDS[2]) { it.readString() }
                val sessionManagement = readObject<SessionManagement>(RESPONSE_FIELDS[3]) { SessionManagement(it) }
                RemoteConfig(appProxyLogger, monitorApiResponseTimeConfig, searchConfig, sessionManagement)
            }
        }
    }

    /**
     * isEnabled is required. checkItemList is optional, but once read it never holds a null item.
     */
    data class SessionManagement(
        val isEnabled: Boolean,
        val checkItemList: List<CheckItem>?,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeBoolean(RESPONSE_FIELDS[0], isEnabled)
            writer.writeList(RESPONSE_FIELDS[1], checkItemList) { value, listItemWriter -> SessionManagementCheckItemListWriter(value, GraphQlWriters.listItem(listItemWriter)) }
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forBoolean("isEnabled", "isEnabled", null, false, null),
                ResponseField.forList("checkItemList", "checkItemList", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): SessionManagement = reader.run {
                // The !! turns a missing isEnabled into a NullPointerException, matching the
                // field's non-optional declaration.
                val isEnabled = readBoolean(RESPONSE_FIELDS[0])!!
                // The trailing map with !! narrows List<CheckItem?> to List<CheckItem> and throws
                // NullPointerException if any item is null. A null list stays null.
                val checkItemList = readList<CheckItem>(RESPONSE_FIELDS[1]) { it.readObject<CheckItem> { r -> CheckItem(r) } }?.map { it!! }
                SessionManagement(isEnabled, checkItemList)
            }
        }
    }

    data class CheckItem(
        val key: String,
        val intervalSeconds: Int,
    ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], key)
            writer.writeInt(RESPONSE_FIELDS[1], intervalSeconds)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("key", "key", null, false, null),
                ResponseField.forInt("intervalSeconds", "intervalSeconds", null, false, null),
            )

            /**
             * Both fields are required, so a missing key or intervalSeconds throws at its !!.
             * intervalSeconds is read as an Int.
             */
            operator fun invoke(reader: ResponseReader): CheckItem = reader.run {
                val key = readString(RESPONSE_FIELDS[0])!!
                val intervalSeconds = readInt(RESPONSE_FIELDS[1])!!
                CheckItem(key, intervalSeconds)
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "Android_getRemoteConfig_welcomePage"

        /**
         * ${'$'} puts a literal dollar sign into the string, because a bare $ would start a Kotlin
         * template. The selection here must name every field that the RESPONSE_FIELDS arrays read.
         */
        val QUERY_DOCUMENT = "query Android_getRemoteConfig_welcomePage(${'$'}shopId: Int!) { remoteConfig(shopId: ${'$'}shopId) { appProxyLogger monitorApiResponseTimeConfig searchConfig sessionManagement { isEnabled checkItemList { key intervalSeconds } } } }"
    }
}
