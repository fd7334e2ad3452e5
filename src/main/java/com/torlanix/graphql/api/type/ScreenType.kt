/*
 * Screen kinds for the API, each serialized as its rawValue string.
 */
package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.EnumValue

enum class ScreenType(override val rawValue: String) : EnumValue {
    PHONE("Phone"),
    TABLET("Tablet"),
}
