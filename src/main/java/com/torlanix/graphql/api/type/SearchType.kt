/*
 * Search kinds for the API, each serialized as its rawValue string.
 */
package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.EnumValue

enum class SearchType(override val rawValue: String) : EnumValue {
    KEYWORD("Keyword"),
    TAG("Tag"),
}
