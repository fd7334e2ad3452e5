// Generated from the Android_remoteConfig_loginButtonVisibility operation: its variables, the data it answers and how that data
// is read and written back.
package com.torlanix.graphql.api.remoteConfig

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.graphql.api.GraphQlQuery

/**
 * Takes only shopId, which fills the $shopId variable that QUERY_DOCUMENT declares as Int!.
 */
class Android_remoteConfig_loginButtonVisibilityQuery(
    val shopId: Int,
) : GraphQlQuery<Android_remoteConfig_loginButtonVisibilityQuery.Data>(OPERATION_NAME, QUERY_DOCUMENT) {
    @Transient
    private val variables = object : Operation.Variables() {
        override fun valueMap(): Map<String, Any?> = linkedMapOf<String, Any?>().apply {
            this["shopId"] = shopId
        }

        // Writes shopId directly as an Int under the name that $shopId uses in QUERY_DOCUMENT.
        // That name and the valueMap key must stay equal to it.
        override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
            writer.writeInt("shopId", shopId)
        }
    }

    override fun variables(): Operation.Variables = variables

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

    data class Data(
        val remoteConfig: RemoteConfig?,
    ) : Operation.Data {
        /**
         * A null remoteConfig is written as a null object. Otherwise RemoteConfig's marshaller
         * writes __typename and any fragment fields.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], remoteConfig?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("remoteConfig", "remoteConfig", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): Data = reader.run {
                // remoteConfig is declared optional, so a null field yields Data with a null
                // remoteConfig.
                Data(readObject<RemoteConfig>(RESPONSE_FIELDS[0]) { RemoteConfig(it) })
            }
        }
    }

    /** The remote config; its Android part comes only when the answer's type is AndroidRemoteConfig. */
    data class RemoteConfig(
        val __typename: String,
        val asAndroidRemoteConfig: AsAndroidRemoteConfig?,
    ) {
        /**
         * The fragment's marshaller runs on this same writer, so loginDisplayConfig lands beside
         * __typename rather than in a nested object, matching how the inline fragment is read.
         * With no fragment, only __typename is written.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            asAndroidRemoteConfig?.marshaller()?.marshal(writer)
        }

        companion object {
            /**
             * Both entries use the response name __typename. The second is a fragment entry whose
             * type condition lists only AndroidRemoteConfig.
             */
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf("AndroidRemoteConfig")))),
            )

            operator fun invoke(reader: ResponseReader): RemoteConfig = reader.run {
                // __typename is required, so a missing value throws at the !!.
                val typename = readString(RESPONSE_FIELDS[0])!!
                // The fragment reader works on this same object, so loginDisplayConfig is read
                // from the level that holds __typename, not from a nested object.
                val android = readFragment<AsAndroidRemoteConfig>(RESPONSE_FIELDS[1]) { AsAndroidRemoteConfig(it) }
                RemoteConfig(typename, android)
            }
        }
    }

    /**
     * Holds the fields selected by the inline fragment on AndroidRemoteConfig. loginDisplayConfig
     * itself is optional.
     */
    data class AsAndroidRemoteConfig(
        val loginDisplayConfig: LoginDisplayConfig?,
    ) {
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(RESPONSE_FIELDS[0], loginDisplayConfig?.marshaller())
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forObject("loginDisplayConfig", "loginDisplayConfig", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): AsAndroidRemoteConfig = reader.run {
                AsAndroidRemoteConfig(readObject<LoginDisplayConfig>(RESPONSE_FIELDS[0]) { LoginDisplayConfig(it) })
            }
        }
    }

    /**
     * Both flags are optional, so each is null when the server sends no value. Callers can tell
     * that apart from false.
     */
    data class LoginDisplayConfig(
        val isEnableFaceBookLogin: Boolean?,
        val isEnableLineLogin: Boolean?,
    ) {
        /**
         * writeBoolean gets the nullable flags as they are, so a null flag is written back as
         * null.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeBoolean(RESPONSE_FIELDS[0], isEnableFaceBookLogin)
            writer.writeBoolean(RESPONSE_FIELDS[1], isEnableLineLogin)
        }

        companion object {
            private val RESPONSE_FIELDS = arrayOf(
                ResponseField.forBoolean("isEnableFaceBookLogin", "isEnableFaceBookLogin", null, true, null),
                ResponseField.forBoolean("isEnableLineLogin", "isEnableLineLogin", null, true, null),
            )

            operator fun invoke(reader: ResponseReader): LoginDisplayConfig = reader.run {
                LoginDisplayConfig(readBoolean(RESPONSE_FIELDS[0]), readBoolean(RESPONSE_FIELDS[1]))
            }
        }
    }

    companion object {
        const val OPERATION_NAME = "Android_remoteConfig_loginButtonVisibility"

        /**
         * __typename is selected so the reader has a type to test. loginDisplayConfig sits inside
         * the "... on AndroidRemoteConfig" fragment, so only that type answers it.
         */
        val QUERY_DOCUMENT = "query Android_remoteConfig_loginButtonVisibility(${'$'}shopId: Int!) { remoteConfig(shopId: ${'$'}shopId) { __typename ... on AndroidRemoteConfig { loginDisplayConfig { isEnableFaceBookLogin isEnableLineLogin } } } }"
    }
}
