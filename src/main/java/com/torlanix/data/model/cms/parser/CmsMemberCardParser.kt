package com.torlanix.data.model.cms.parser

import app.cms.modules.MemberCardModuleView
import com.torlanix.data.model.cms.model.CmsModuleWrapper
import com.torlanix.data.model.cms.model.data.CmsMemberCard
import com.torlanix.data.model.cms.model.data.CmsMemberCardItem
import l7.ModuleResponse

/** Reads a member card module into its row, with the card and loading state of [view]. */
class CmsMemberCardParser(private val view: MemberCardModuleView) {
    fun parse(response: ModuleResponse<*, *>): List<CmsModuleWrapper<*>> {
        val module = response.module.data as? CmsMemberCard ?: return emptyList()
        return listOf(CmsModuleWrapper(CmsMemberCardItem(module.title, view.pending, view.card)))
    }
}
