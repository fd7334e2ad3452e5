package com.quasatra.app.morpheus.misc.systempayload

import com.quasatra.app.morpheus.machine.infra.scaffoldItem.ScaffoldItemContext
import com.quasatra.app.morpheus.model.DCEventUtils
import com.quasatra.app.morpheus.model.EventPayload

object SystemPayloadFilter {
    /**
     * A scaffold item takes only the events it knows, and of those only the ones addressed to it or
     * to no item in particular (data "target" names the item's id).
     */
    fun isPassedInScaffoldItem(event: EventPayload, context: ScaffoldItemContext): Boolean {
        if (DCEventUtils.createScaffoldItemEvent(event) == null) return false
        val target = event.string("target") ?: return true
        return target == context.id
    }
}
