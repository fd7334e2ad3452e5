package com.quasatra.app.morpheus

import com.quasatra.app.morpheus.model.aggregate.DCReadComponentRelatedTypeRaw
import com.quasatra.app.morpheus.model.aggregate.DCTemplateRaw

object DCConfigParserUtils {
    /** The template a component config carries among its related parts, or null. */
    fun getTemplateByComponentConfig(templateId: String, config: DCReadComponentRelatedTypeRaw?): DCTemplateRaw? =
        config?.deps?.get(templateId) as? DCTemplateRaw
}
