/*
 * Serializes InstallmentList elements by handing each one's marshaller to writeObject; a null
 * element yields a null marshaller, and a null list writes nothing.
 */
package com.torlanix.graphql.api.salePage

import com.apollographql.apollo.api.internal.ResponseWriter

private object MainInfoInstallmentListWriter :
        Function2<List<Android_salePage_extraQuery.InstallmentList?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<Android_salePage_extraQuery.InstallmentList?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { value ->
            listItemWriter.writeObject(value?.marshaller())
        }
    }
}
