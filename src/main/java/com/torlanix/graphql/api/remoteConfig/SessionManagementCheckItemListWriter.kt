/*
 * Serializes a list of welcome-page check items into a response list writer, writing one object
 * per item in list order.
 */
package com.torlanix.graphql.api.remoteConfig

import graphqlapi.ResponseWriter

internal object SessionManagementCheckItemListWriter : Function2<List<Android_getRemoteConfig_welcomePageQuery.CheckItem>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(
        list: List<Android_getRemoteConfig_welcomePageQuery.CheckItem>?,
        listItemWriter: ResponseWriter.ListItemWriter,
    ) {
        if (list != null) {
            for (value: Android_getRemoteConfig_welcomePageQuery.CheckItem in list) {
                // Each item supplies its own marshaller, so CheckItem sets its field layout rather
                // than this writer.
                listItemWriter.writeObject(value.marshaller())
            }
        }
    }
}
