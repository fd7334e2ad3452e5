/*
 * Supplies the Apollo Query methods that are the same for each generated query, so a subclass
 * gives only its name, document, variables and field mapper. The document is minified once at
 * construction, and that one text is both sent and hashed for the id. The parse overloads funnel
 * into one: bytes go into a Buffer, a missing adapter set becomes DEFAULT, and the source then
 * goes to Apollo's parser with this query. The request-body overloads funnel into
 * OperationRequestBodyComposer the same way.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * What the generated queries share: the document, its id (SHA-256, for persisted queries),
 * the request body and the parsing of an answer into data and errors.
 */
abstract class GraphQlQuery<D : Operation.Data>(operationName: String, document: String) : Query<D, D, Operation.Variables> {
    private val document = QueryDocumentMinifier.minify(document)
    private val operationName = object : OperationName {
        override fun name(): String = operationName
    }

    override fun queryDocument(): String = document

    /**
     * Recomputed on each call as the SHA-256 of the minified document's UTF-8 bytes, written as 64
     * lowercase hex characters.
     */
    override fun operationId(): String = document.encodeUtf8().sha256().hex()

    override fun name(): OperationName = operationName

    /**
     * The data type and the wrapped type are both D, so the data comes back unchanged.
     */
    override fun wrapData(data: D?): D? = data

    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The bytes are copied into a fresh Buffer so they take the same BufferedSource path as a
     * streamed answer.
     */
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<D> =
        parse(Buffer().write(byteString), scalarTypeAdapters)

    override fun parse(source: BufferedSource): Response<D> = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<D> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    override fun composeRequestBody(
        autoPersistQueries: Boolean,
        withQueryDocument: Boolean,
        scalarTypeAdapters: ScalarTypeAdapters,
    ): ByteString = OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)

    /**
     * By default, persisted queries are off and the full document goes in the body.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
        composeRequestBody(false, true, scalarTypeAdapters)

    override fun composeRequestBody(): ByteString = composeRequestBody(ScalarTypeAdapters.DEFAULT)
}
