/*
 * Copies the query's fields into the input writer under fixed variable names; screenType goes out
 * as its raw value.
 */
package com.torlanix.graphql.api.customui

import graphqlwriter.InputMarshaller
import graphqlwriter.InputWriter
import java.io.IOException

/**
 * Writes the query's variables; pageType is only written when it is defined.
 */
class VariablesMarshaller(private val query: Android_getCustomUIQuery) : InputMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputWriter) {
        writer.writeValue(query.shopId, "shopId")
        writer.writeString("appVersion", query.appVersion)
        writer.writeString("screenType", query.screenType.rawValue)
        // A defined but null pageType is still written, as a null string.
        if (query.pageType.defined) writer.writeString("pageType", query.pageType.value as String?)
    }
}
