/*
 * Writes the detail query's variables to writer: shopId, then the three optional inputs only when
 * flagged, then workId and isLoadBoardModule, which are written every time.
 */
package com.torlanix.graphql.api.ixrorix

import com.torlanix.graphql.api.type.PagingInput
import com.torlanix.graphql.api.type.WorkFilterInput
import j0.f_2
import j0.g

class IxroRixDetailVariablesMarshaller(private val query: Android_getIxroRixDetailQuery) : f_2 {
    override fun marshal(writer: g) {
        writer.c(query.shopId, "shopId")
        // Optional inputs are written only when set (b), using their value (a)
        if (query.boardPagingOpts.b) {
            writer.a("boardPagingOpts", (query.boardPagingOpts.a as PagingInput?)?.marshaller())
        }
        if (query.workPagingOpts.b) {
            writer.a("workPagingOpts", (query.workPagingOpts.a as PagingInput?)?.marshaller())
        }
        if (query.workFilters.b) {
            // A flagged but null filter list is written as null rather than wrapped in
            // IxroRixDetailWorkFiltersWriter.
            writer.b("workFilters", if (query.workFilters.a != null) IxroRixDetailWorkFiltersWriter((query.workFilters.a as List<WorkFilterInput?>)) else null)
        }
        // Unlike the optional inputs, workId and the isLoadBoardModule flag are written without
        // any check.
        writer.writeString("workId", query.workId)
        writer.f(query.isLoadBoardModule, "isLoadBoardModule")
    }
}
