/*
 * Supplies the welcome-page remote-config query's variables to a writer by writing the query's
 * shopId under the name "shopId".
 */
package com.torlanix.graphql.api.remoteConfig

import graphqlapi.BannerViewHolder
import graphqlapi.LoyaltyPointView

class VariablesMarshaller(
    private val query: Android_getRemoteConfig_welcomePageQuery,
) : BannerViewHolder {
    override fun marshal(writer: LoyaltyPointView) {
        writer.writeField(query.shopId, "shopId")
    }
}
