/*
 * Writes the sidebar query's variables into a writer under fixed keys, in a fixed order: shopId
 * and locationId via c, serviceType via writeString, then isMultiLayer and six load flags via f.
 */
package com.torlanix.graphql.api.sidebar

import j0.f_2
import j0.g
import java.io.IOException

/**
 * Writes the variables of the sidebar query to the given writer.
 */
class VariablesMarshaller(
    internal val query: Android_getSidebarQuery
) : f_2 {
    @Throws(IOException::class)
    override fun marshal(writer: g) {
        writer.c(query.shopId, "shopId")
        writer.c(query.locationId, "locationId")
        // writeString takes the key first, unlike c and f, which take the value first.
        writer.writeString("serviceType", query.serviceType)
        writer.f(query.isMultiLayer, "isMultiLayer")
        writer.f(query.loadCyteroList, "loadCyteroList")
        writer.f(query.loadActivityList, "loadActivityList")
        writer.f(query.loadShopIntroduction, "loadShopIntroduction")
        writer.f(query.loadCmsSidebarInfo, "loadCmsSidebarInfo")
        writer.f(query.loadCategoryList, "loadCategoryList")
        writer.f(query.loadCouponList, "loadCouponList")
    }
}
