/*
 * Sale page source values, each sent to the API as its rawValue string.
 */
package com.torlanix.graphql.api.type

import com.apollographql.apollo.api.EnumValue

enum class SalePageSourceType(override val rawValue: String) : EnumValue {
    ANDROIDAPP("AndroidApp"),
    WEB("Web"),
}
